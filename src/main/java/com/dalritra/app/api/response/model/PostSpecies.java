package com.dalritra.app.api.response.model;

/**
 * Kind of a post, sent with the post detail; the app reads none of its fields.
 */
public class PostSpecies {
}
