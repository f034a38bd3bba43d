package android.support.v7.cardview;

public final class R
{
	public R()
	{
	}

	public static final class styleable
	{
		public static final int CardView_android_minHeight;
		public static final int CardView_android_minWidth;
		public static final int CardView_cardBackgroundColor;
		public static final int CardView_cardCornerRadius;
		public static final int CardView_cardElevation;
		public static final int CardView_cardMaxElevation;
		public static final int CardView_cardPreventCornerOverlap;
		public static final int CardView_cardUseCompatPadding;
		public static final int CardView_contentPadding;
		public static final int CardView_contentPaddingBottom;
		public static final int CardView_contentPaddingLeft;
		public static final int CardView_contentPaddingRight;
		public static final int CardView_contentPaddingTop;
		public static final int[] CardView;

		public styleable()
		{
		}

		static
		{
			CardView_android_minHeight = 1;
			CardView_android_minWidth = 0;
			CardView_cardBackgroundColor = 2;
			CardView_cardCornerRadius = 3;
			CardView_cardElevation = 4;
			CardView_cardMaxElevation = 5;
			CardView_cardPreventCornerOverlap = 7;
			CardView_cardUseCompatPadding = 6;
			CardView_contentPadding = 8;
			CardView_contentPaddingBottom = 12;
			CardView_contentPaddingLeft = 9;
			CardView_contentPaddingRight = 10;
			CardView_contentPaddingTop = 11;
			CardView = new int[]{16843071, 16843072, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370, 2130772371, 2130772372, 2130772373, 2130772374, 2130772375};
		}
	}

	public static final class style
	{
		public static final int Base_CardView = 2131427553;
		public static final int CardView;
		public static final int CardView_Dark = 2131427636;
		public static final int CardView_Light = 2131427637;

		public style()
		{
		}

		static
		{
			CardView = 2131427475;
		}
	}

	public static final class dimen
	{
		public static final int cardview_compat_inset_shadow;
		public static final int cardview_default_elevation = 2131362301;
		public static final int cardview_default_radius = 2131362302;

		public dimen()
		{
		}

		static
		{
			cardview_compat_inset_shadow = 2131362300;
		}
	}

	public static final class color
	{
		public static final int cardview_dark_background;
		public static final int cardview_light_background;
		public static final int cardview_shadow_end_color;
		public static final int cardview_shadow_start_color;

		public color()
		{
		}

		static
		{
			cardview_dark_background = 2131623983;
			cardview_light_background = 2131623984;
			cardview_shadow_end_color = 2131623985;
			cardview_shadow_start_color = 2131623986;
		}
	}

	public static final class attr
	{
		public static final int cardBackgroundColor = 2130772365;
		public static final int cardCornerRadius = 2130772366;
		public static final int cardElevation = 2130772367;
		public static final int cardMaxElevation = 2130772368;
		public static final int cardPreventCornerOverlap = 2130772370;
		public static final int cardUseCompatPadding = 2130772369;
		public static final int cardViewStyle;
		public static final int contentPadding = 2130772371;
		public static final int contentPaddingBottom = 2130772375;
		public static final int contentPaddingLeft = 2130772372;
		public static final int contentPaddingRight = 2130772373;
		public static final int contentPaddingTop = 2130772374;

		public attr()
		{
		}

		static
		{
			cardViewStyle = 2130772012;
		}
	}
}
