package com.ixvelor.knife.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvelor.knife.spine.CoinSpine;

/**
 * A coin on the ball, with the animation that plays where it is collected.
 */
public class Coin extends Image {

	/**
	 * This is null until setCoinSpine is called, and the coin holds no other link to its
	 * animation.
	 */
	private CoinSpine coinSpine;

	public Coin(TextureRegion region) {
		super(region);
	}

	public void setCoinSpine(CoinSpine coinSpine) {
		this.coinSpine = coinSpine;
	}

	public CoinSpine getCoinSpine() {
		return coinSpine;
	}
}
