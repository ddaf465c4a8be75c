/*
 * Static helpers for the ad module: debug logging, a shared random source, decoding of config
 * text, and loading promo images into sprites. loadImage reads a local file named after the URL's
 * last path segment or downloads the image, builds textures inside Gdx.app.postRunnable on the
 * render thread, and reports through an optional ImageCallback; a downloaded image is written back
 * as that local file.
 */
package com.lanvivik.stroke.free.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.StringBuilder;

import java.util.Random;

public class AdImageLoader {
	
	public static boolean debugEnabled;
	
	/**
	 * Used by AdConfigManager for its fullscreen rolls; seeded from the clock when the class
	 * loads.
	 */
	protected static Random random = new Random(System.currentTimeMillis());
	
	public static void log(String text){
		if(debugEnabled)
			Gdx.app.log("adModule", text);
	}
	
	/**
	 * Reused by every decode call; setLength(0) drops the previous call's text.
	 */
	static StringBuilder decodeBuffer = new StringBuilder();
	
	// Decodes the text, reverses it and decodes the result once more
	protected static String decode(String text){
		// An empty result on null or any decoding error makes the config parser reject the text as
		// invalid JSON.
		if(text==null)
			return "";
		try{
			decodeBuffer.setLength(0);
			decodeBuffer.append(com.badlogic.gdx.utils.Base64Coder.decodeString(text));
			decodeBuffer = decodeBuffer.reverse();
		return	com.badlogic.gdx.utils.Base64Coder.decodeString(decodeBuffer.toString());	
		}catch (Exception e) {
			log("decode error: "+e+"\n source text: "+text);
			e.printStackTrace();
			return "";
		}
	}
	
	protected static void loadImage(final String url, final PromoConfig.PromoCreative creative, final ImageCallback callback, boolean forceDownload){
		
		// A URL ending in /promo.png is cached as promo.png; two URLs with the same last segment
		// share one file.
		final String fileName = url.substring(url.lastIndexOf('/')+1);
		// The cache path passes forceDownload as true when the stored file can't be turned into a
		// texture.
		if(Gdx.files.local(fileName).exists()&&!forceDownload) 
			
			{
			
			// Textures need the GL context, so they are built on the render thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					try{
						
						Texture texture = new Texture(Gdx.files.local(fileName));
						creative.image = new Sprite(texture);						
						// Both paths flip the sprite vertically, so either source gives the same
						// orientation.
						creative.image.flip(false, true);
						creative.image.setRegionWidth(texture.getWidth());
						creative.image.setRegionHeight(texture.getHeight());
						if(callback!=null){
							callback.onImageLoaded(creative);
						}	
					}
					catch (Exception e) {
						log("load image from cache failed "+e.getMessage());
						loadImage(url, creative, callback, true);
					}
				}
			});
			}
		else{
		final HttpRequest request = new HttpRequest("GET");
		request.setUrl(url);
		request.setTimeOut(10000);
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse response) {
				if(response != null){
					try{
						// Bytes are read on the network callback; only decoding and texture upload
						// move to the render thread.
						final byte[] bytes = response.getResult();
						
						
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								try{
									Pixmap pix = new Pixmap(bytes, 0,bytes.length);
									Texture texture = new Texture(pix);
									texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);									  
									Sprite image = new Sprite(texture);									
									image.flip(false, true);
									image.setSize(texture.getWidth(), texture.getHeight());
									creative.image = image;
									if(callback!=null){
										callback.onImageLoaded(creative);
									}																	
									try{
										// Written after the callback, so a failed write only costs
										// the next load a download.
										com.badlogic.gdx.graphics.PixmapIO.writePNG(Gdx.files.local(fileName), pix);
									}
									catch (Exception e) {
										log("cache image error "+e.getMessage());
									}
									
									// Freed only after the PNG write, which still reads from it.
									pix.dispose();
								}
								catch (Exception e) {
									// On a decode or texture error the callback still gets the
									// creative, which keeps its previous sprite.
									if(callback!=null)
										callback.onImageLoaded(creative);
								}
							}
						});
					}catch (Exception e) {
					}
				}else if(callback!=null)
					callback.onImageLoaded(null);
			}

			@Override
			public void failed(Throwable t) {
				// Network failure reports null, like a null response; with no callback nothing is
				// reported.
				if(callback!=null)
					callback.onImageLoaded(null);
			}

			@Override
			public void cancelled() {
				// Nothing cancels this request.
			}
		});
	}
	}
	
	/**
	 * Gets the creative on success and on image errors, or null when the request fails or returns
	 * nothing.
	 */
	protected interface ImageCallback {
		void onImageLoaded(PromoConfig.PromoCreative creative);
	}
}
