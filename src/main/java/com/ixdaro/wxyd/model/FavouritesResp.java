/*
 * Gson response model holding the server's "favorites" array as FavoritesItem objects that can be
 * stored locally.
 */
package com.ixdaro.wxyd.model;

import java.util.ArrayList;

public class FavouritesResp extends ResponseBase {
	private ArrayList<FavoritesItem> favorites;

	public ArrayList<FavoritesItem> getFavorites() {
		return favorites;
	}

	public void setFavorites(ArrayList<FavoritesItem> favorites) {
		this.favorites = favorites;
	}
	
	
}
