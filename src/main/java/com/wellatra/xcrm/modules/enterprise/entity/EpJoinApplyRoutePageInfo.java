/*
 * Carries one nullable route value for the join-application page; being Serializable lets it
 * travel as a serialized route argument.
 */
package com.wellatra.xcrm.modules.enterprise.entity;

import java.io.Serializable;

/**
 * Route param of /enterprise/joinapply: pageType 1 opens on the processed tab, anything else on the
 * pending one.
 */
public class EpJoinApplyRoutePageInfo implements Serializable {
    private Integer pageType;

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }
}
