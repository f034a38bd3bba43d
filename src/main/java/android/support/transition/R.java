package android.support.transition;

public final class R
{
	public R()
	{
	}

	public static final class id
	{
		public static final int action_container = 2131755801;
		public static final int action_divider = 2131755811;
		public static final int action_image = 2131755802;
		public static final int action_text = 2131755803;
		public static final int actions = 2131755819;
		public static final int async = 2131755202;
		public static final int blocking = 2131755203;
		public static final int chronometer = 2131755816;
		public static final int forever = 2131755204;
		public static final int ghost_view;
        public static final int icon = 2131755265;
		public static final int icon_group = 2131755820;
		public static final int info = 2131755817;
		public static final int italic = 2131755205;
		public static final int line1 = 2131755043;
		public static final int line3 = 2131755044;
		public static final int normal = 2131755163;
		public static final int notification_background = 2131755818;
		public static final int notification_main_column = 2131755813;
		public static final int notification_main_column_container = 2131755812;
		public static final int parent_matrix;
		public static final int right_icon = 2131755821;
		public static final int right_side = 2131755814;
		public static final int save_image_matrix;
		public static final int save_non_transition_alpha;
		public static final int save_scale_type;
		public static final int tag_transition_group = 2131755064;
		public static final int tag_unhandled_key_event_manager = 2131755065;
		public static final int tag_unhandled_key_listeners = 2131755066;
		public static final int text = 2131755067;
		public static final int text2 = 2131755068;
		public static final int time = 2131755815;
		public static final int title = 2131755072;
		public static final int transition_current_scene;
		public static final int transition_layout_save;
		public static final int transition_position;
		public static final int transition_scene_layoutid_cache = 2131755076;
		public static final int transition_transform;

		public id()
		{
		}

		static
		{
			ghost_view = 2131755037;
			parent_matrix = 2131755047;
			save_image_matrix = 2131755050;
			save_non_transition_alpha = 2131755051;
			save_scale_type = 2131755052;
			transition_current_scene = 2131755073;
			transition_layout_save = 2131755074;
			transition_position = 2131755075;
			transition_transform = 2131755077;
		}
	}
}
