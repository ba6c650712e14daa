package com.lorvoza.portalbiz.model;

import java.io.Serializable;

/**
 * An item of the user's list, placed in a menu (component) and maybe a submenu.
 */
public class itm implements Serializable {

    public int type;
    public String component_view_uid;
    public String component_name;
    /**
     * Null means no submenu; it is reset whenever the menu changes.
     */
    public String parent_uid;
    public String parent_name;
}
