/*
 * Serializable bundle for one post. It holds the Post itself, its create_time as a DateEntry,
 * category, source and species objects, and type-specific content (an albums list, fragment,
 * text_image, video). It also carries a single thumb, a thumbs array, a URL, state and type text,
 * and three boolean flags. thumbIsEmpty is its only method with logic.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a PostData throws NotSerializableException if any non-null field, including list
 * elements, holds an object that is not Serializable.
 */
public class PostData implements Serializable {

	/**
	 * Changing this value makes PostData forms serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 2628582426805057292L;

	private List<PostAlbums> albums;

	private PostCategory category;

	private String code;

	private DateEntry create_time;

	private PostFragment fragment;

	private Post post;

	private PostSource source;

	private PostSpecies species;

	private String state_value;

	private PostImageText text_image;

	private String thumb;
	
	/**
	 * getThumbs returns the stored array itself, so writing into the returned array changes this
	 * object.
	 */
	private String[] thumbs;

	private String type_value;
	
	private String url;

	private PostVideo video;
	
	/**
	 * collection, up and down are primitives and read false when never set.
	 */
	private boolean collection;
	private boolean up;
	private boolean down;

	public PostData() {
		super();
	}

	public List<PostAlbums> getAlbums() {
		return albums;
	}

	public PostCategory getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}

	public DateEntry getCreate_time() {
		return create_time;
	}

	public PostFragment getFragment() {
		return fragment;
	}

	public Post getPost() {
		return post;
	}

	public PostSource getSource() {
		return source;
	}

	public PostSpecies getSpecies() {
		return species;
	}

	public String getState_value() {
		return state_value;
	}

	public PostImageText getText_image() {
		return text_image;
	}

	public String getThumb() {
		return thumb;
	}

	public String[] getThumbs() {
		return thumbs;
	}

	public String getType_value() {
		return type_value;
	}

	public String getUrl() {
		return url;
	}

	public PostVideo getVideo() {
		return video;
	}

	public boolean isCollection() {
		return collection;
	}

	public boolean isDown() {
		return down;
	}

	public boolean isUp() {
		return up;
	}

	public void setAlbums(List<PostAlbums> albums) {
		this.albums = albums;
	}

	public void setCategory(PostCategory category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public void setCreate_time(DateEntry create_time) {
		this.create_time = create_time;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public void setFragment(PostFragment fragment) {
		this.fragment = fragment;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public void setSource(PostSource source) {
		this.source = source;
	}

	public void setSpecies(PostSpecies species) {
		this.species = species;
	}

	public void setState_value(String state_value) {
		this.state_value = state_value;
	}

	public void setText_image(PostImageText text_image) {
		this.text_image = text_image;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setThumbs(String[] thumbs) {
		this.thumbs = thumbs;
	}

	public void setType_value(String type_value) {
		this.type_value = type_value;
	}

	public void setUp(boolean up) {
		this.up = up;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideo(PostVideo video) {
		this.video = video;
	}
	
	/**
	 * Checks only thumbs, never thumb. For example, null gives true and new String[0] gives true,
	 * but {""} gives false because a single empty element still counts.
	 */
	public boolean thumbIsEmpty() {
		return thumbs == null || thumbs.length == 0;
	}
}
