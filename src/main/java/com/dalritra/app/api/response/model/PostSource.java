package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * Site a post was taken from, sent with the post detail; the app reads none of its fields.
 */
public class PostSource implements Serializable {
}
