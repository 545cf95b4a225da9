/*
 * Full detail of one post, returned with the shared success, num and msg fields: identity, author,
 * counters, category, source and creation time, plus content parts held in separate fields for
 * albums, video and image-text. Unlike Post, its counters are Long wrappers, and nested model
 * objects replace plain strings for time and source. It holds no logic, so which content part is
 * filled is left to whoever sets it.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.PostAlbums;
import com.dalritra.app.api.response.model.PostCategory;
import com.dalritra.app.api.response.model.PostCreateTime;
import com.dalritra.app.api.response.model.PostImageText;
import com.dalritra.app.api.response.model.PostSource;
import com.dalritra.app.api.response.model.PostVideo;

import java.util.List;

public class PostResp extends BaseResult {

	private static final long serialVersionUID = 517471884980228697L;

	private String code;// 文章标识
	/**
	 * users is a Long author id and may be null, unlike the primitive int id of the post itself.
	 */
	private Long users;// 文章作者用户ID
	private boolean collection;// 当前用户是否已收藏此文章
	/**
	 * Counters are Long, so they may be null; unboxing a null, as in long n = resp.getUp_count(),
	 * throws NullPointerException, so check before use.
	 */
	private Long up_count;// 赞数
	/**
	 * albums, video and text_image are independent fields; nothing here limits them to one being
	 * set or ties them to type or species.
	 */
	private List<PostAlbums> albums;// 相册
	private String source_url;// 文章来源链接
	private PostCreateTime create_time;// 创建时间
	private Long down_count;// 踩数
	private String thumb;// 文章缩略图URL
	private String title;// 文章标题
	private PostVideo video;// 视频
	private String state;// 状态
	private PostImageText text_image;// 图文
	/**
	 * species is a Long while type is a String; both are labelled as the post type, yet they are
	 * stored separately with no link between them.
	 */
	private Long species;// 文章类型
	private String url;// 文章链接
	private Long show_count;// 文章点击数
	private Long comment_count;// 文章评论数
	private String keywords;// 搜索的关键词
	private PostCategory category;// 所属分类
	/**
	 * A primitive int, so it reads 0 when unset, unlike the nullable Long counters.
	 */
	private int id;// 文章ID
	private String type;// 文章类型
	/**
	 * up and down are independent booleans; nothing here stops both being true, and changing them
	 * leaves up_count and down_count as they were.
	 */
	private boolean up;// 是否点赞
	private boolean down;// 是否点踩
	private PostSource source;// 来源
	
	
	public List<PostAlbums> getAlbums() {
		return albums;
	}
	public PostCategory getCategory() {
		return category;
	}
	public String getCode() {
		return code;
	}
	public Long getComment_count() {
		return comment_count;
	}
	public PostCreateTime getCreate_time() {
		return create_time;
	}
	public Long getDown_count() {
		return down_count;
	}
	public int getId() {
		return id;
	}
	public String getKeywords() {
		return keywords;
	}
	public Long getShow_count() {
		return show_count;
	}
	public PostSource getSource() {
		return source;
	}
	public String getSource_url() {
		return source_url;
	}
	public Long getSpecies() {
		return species;
	}
	public String getState() {
		return state;
	}
	public PostImageText getText_image() {
		return text_image;
	}
	public String getThumb() {
		return thumb;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public Long getUp_count() {
		return up_count;
	}
	public String getUrl() {
		return url;
	}
	public Long getUsers() {
		return users;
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
	public void setComment_count(Long comment_count) {
		this.comment_count = comment_count;
	}
	public void setCreate_time(PostCreateTime create_time) {
		this.create_time = create_time;
	}
	public void setDown(boolean down) {
		this.down = down;
	}
	public void setDown_count(Long down_count) {
		this.down_count = down_count;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setShow_count(Long show_count) {
		this.show_count = show_count;
	}
	public void setSource(PostSource source) {
		this.source = source;
	}
	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}
	public void setSpecies(Long species) {
		this.species = species;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setText_image(PostImageText text_image) {
		this.text_image = text_image;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUp(boolean up) {
		this.up = up;
	}
	public void setUp_count(Long up_count) {
		this.up_count = up_count;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUsers(Long users) {
		this.users = users;
	}
	public void setVideo(PostVideo video) {
		this.video = video;
	}


	
	
	
	
}
