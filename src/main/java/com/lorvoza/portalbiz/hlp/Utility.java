/*
 * Holds the tab list that the form and pager index by ordinal, each tab carrying its title string
 * resource.
 */
package com.lorvoza.portalbiz.hlp;

import com.lorvoza.portalbiz.R;

/**
 * Shared constants.
 */
public class Utility {

    /** The form's tabs, in spinner and pager order. */
    public enum MyListTabEnum {
        /**
         * Ordinal is the index: PRODUCT is 0 and BLOG is 2, which the test selects to reach the
         * blog tab.
         */
        PRODUCT(R.string.my_list_tab_product),
        SERVICE(R.string.my_list_tab_service),
        BLOG(R.string.my_list_tab_blog),
        PLACE(R.string.my_list_tab_place),
        PPOB(R.string.my_list_tab_ppob);

        private final int titleId;

        MyListTabEnum(int titleId) {
            this.titleId = titleId;
        }

        public int getTitleId() {
            return titleId;
        }
    }
}
