package com.dalritra.app.api.response.model;

/**
 * Content of a text_image post in the post detail; the app reads none of its fields.
 */
public class PostImageText {
}
