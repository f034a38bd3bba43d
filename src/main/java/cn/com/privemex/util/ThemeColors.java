/*
 * Two parallel tables of 19 rows in the same color order, Red first and BlueGrey last.
 * appThemeStyles gives the light and dark style for each color, and colorPalette gives two color
 * resources for it. A row index picks the same color in both, so a row added or moved in one table
 * needs the same change in the other, and any index must stay within 0 to 18.
 */
package cn.com.privemex.util;

import cn.com.privemex.R;

public class ThemeColors {
    /**
     * Index 5, the default ThemeIndex returned by ThemePrefs, is the Blue row here.
     */
    public static int[][] appThemeStyles = {   // the first item in each row is day mode, the second is night mode.
            {R.style.AppThemeLight_Red, R.style.AppThemeDark_Red},
            {R.style.AppThemeLight_Pink, R.style.AppThemeDark_Pink},
            {R.style.AppThemeLight_Purple, R.style.AppThemeDark_Purple},
            {R.style.AppThemeLight_DeepPurple, R.style.AppThemeDark_DeepPurple},
            {R.style.AppThemeLight_Indigo, R.style.AppThemeDark_Indigo},
            {R.style.AppThemeLight_Blue, R.style.AppThemeDark_Blue},
            {R.style.AppThemeLight_LightBlue, R.style.AppThemeDark_LightBlue},
            {R.style.AppThemeLight_Cyan, R.style.AppThemeDark_Cyan},
            {R.style.AppThemeLight_Teal, R.style.AppThemeDark_Teal},
            {R.style.AppThemeLight_Green, R.style.AppThemeDark_Green},
            {R.style.AppThemeLight_LightGreen, R.style.AppThemeDark_LightGreen},
            {R.style.AppThemeLight_Lime, R.style.AppThemeDark_Lime},
            {R.style.AppThemeLight_Yellow, R.style.AppThemeDark_Yellow},
            {R.style.AppThemeLight_Amber, R.style.AppThemeDark_Amber},
            {R.style.AppThemeLight_Orange, R.style.AppThemeDark_Orange},
            {R.style.AppThemeLight_DeepOrange, R.style.AppThemeDark_DeepOrange},
            {R.style.AppThemeLight_Brown, R.style.AppThemeDark_Brown},
            {R.style.AppThemeLight_Grey, R.style.AppThemeDark_Grey},
            {R.style.AppThemeLight_BlueGrey, R.style.AppThemeDark_BlueGrey},
    };

    /**
     * The Teal, Green and LightGreen rows use the 500 tone in both columns, so for those the
     * second entry is not darker.
     */
    public static int[][] colorPalette = { // the first item in each row is a primary color, the second is mostly a darker tone of it
            {R.color.md_red_500, R.color.md_red_700},
            {R.color.md_pink_500, R.color.md_pink_700},
            {R.color.md_purple_500, R.color.md_purple_700},
            {R.color.md_deep_purple_500, R.color.md_deep_purple_700},
            {R.color.md_indigo_500, R.color.md_indigo_700},
            {R.color.md_blue_500, R.color.md_blue_700},
            {R.color.md_light_blue_500, R.color.md_light_blue_700},
            {R.color.md_cyan_500, R.color.md_cyan_700},
            {R.color.md_teal_500, R.color.md_teal_500},
            {R.color.md_green_500, R.color.md_green_500},
            {R.color.md_light_green_500, R.color.md_light_green_500},
            {R.color.md_lime_500, R.color.md_lime_700},
            {R.color.md_yellow_500, R.color.md_yellow_700},
            {R.color.md_amber_500, R.color.md_amber_700},
            {R.color.md_orange_500, R.color.md_orange_700},
            {R.color.md_deep_orange_500, R.color.md_deep_orange_700},
            {R.color.md_brown_500, R.color.md_brown_700},
            {R.color.md_grey_500, R.color.md_grey_700},
            {R.color.md_blue_grey_500, R.color.md_blue_grey_700},
    };
}
