package com.dalritra.app.api.response;

/**
 * One entry of the user tab's menu. type "web" opens href as a page, type "app" names a screen in
 * href; add_gap puts a gap above the row.
 */
public class MenuItem {

	private String name;
	private String icon;
	private String tips;
	private String type;
	/**
	 * Holds a page address or a screen name; read it only together with type.
	 */
	private String href;
	private boolean add_gap;

	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public String getTips() {
		return tips;
	}
	public String getType() {
		return type;
	}
	public String getHref() {
		return href;
	}
	public boolean isAdd_gap() {
		return add_gap;
	}
}
