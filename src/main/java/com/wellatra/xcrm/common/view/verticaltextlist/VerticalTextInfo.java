/*
 * Holds one VerticalTextView row: rich-text content, plus an optional route that, when non-null,
 * makes the row tappable.
 */
package com.wellatra.xcrm.common.view.verticaltextlist;

import com.wellatra.xcrm.model.base.BaseModel;

public class VerticalTextInfo extends BaseModel {

    String content;

    String router;

    VerticalTextInfo() {
    }

    public VerticalTextInfo(String content, String router) {
        this.content = content;
        this.router = router;
    }
}
