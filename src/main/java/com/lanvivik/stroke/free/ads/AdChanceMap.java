/*
 * Maps placement ids to chance percentages or banner position codes.
 */
package com.lanvivik.stroke.free.ads;

import java.util.HashMap;

public class AdChanceMap extends HashMap<String, Integer> {
	private static final long serialVersionUID = -3146777671352007913L;
}
