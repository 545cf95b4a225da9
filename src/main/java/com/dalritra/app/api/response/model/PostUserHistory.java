package com.dalritra.app.api.response.model;

/**
 * Entry of the user's reading history; the app reads none of its fields.
 */
public class PostUserHistory {
}
