package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * Kind of a post, sent with the post detail; the app reads none of its fields.
 */
public class PostSpecies implements Serializable {
}
