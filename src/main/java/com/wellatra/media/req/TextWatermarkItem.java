package com.wellatra.media.req;

import java.io.Serializable;

/**
 * A text mark of MCWatermark.imageWatermark(url, texts, callback); the callers of that method
 * fill it (none in the tree yet).
 */
public class TextWatermarkItem implements Serializable {

}
