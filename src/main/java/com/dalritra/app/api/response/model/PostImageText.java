package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * Content of a text_image post in the post detail; the app reads none of its fields.
 */
public class PostImageText implements Serializable {
}
