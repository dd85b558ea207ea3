/*
 * Request body for a client list query. It carries the search keyword, stage filters, sort
 * options, screen filters, selected object ids, public-sea id, location, contact type and page
 * number. It holds state only: a caller fills the fields through setters before sending, and each
 * getter returns the stored value or reference as is. Primitive fields (type, allowXiaoMeng,
 * searchMemory, orderByDistance) default to 0 or false, while boxed and reference fields default
 * to null, so an unset primitive cannot be told apart from an explicit 0 or false.
 */
package com.wellatra.xcrm.model.client.client;

import com.wellatra.xcrm.model.ClientOpFunctionInfo;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.model.base.BaseModel;

import java.util.List;

public class ClientListReq extends BaseModel {

    /**
     * These accessors sit above the pageStage field, which is declared further down with the other
     * filters.
     */
    public String getPageStage() {
        return pageStage;
    }

    public void setPageStage(String pageStage) {
        this.pageStage = pageStage;
    }


    /**
     * Unset, this is null; nothing in this class gives it a default scope.
     */
    private String resourcesScope;

    public String getResourcesScope() {
        return resourcesScope;
    }

    public void setResourcesScope(String resourcesScope) {
        this.resourcesScope = resourcesScope;
    }

    private String keyword;
    private String stage;
    private String pageStage;
    /**
     * A plain int, so a request that never calls setType sends 0.
     */
    private int type;
    /**
     * A sort key kept apart from orderByApiName and orderByRule below; this class does not keep
     * the three consistent with each other.
     */
    private String orderBy;
    /**
     * List setters store the reference without copying it, so changes the caller makes to the list
     * later show up in this request.
     */
    private List<String> objectIds;
    private List<ScreenInfo> screenList;
    private String sourceStageKey;
    private String sourceStage;
    private boolean allowXiaoMeng;
    private String orderByApiName;
    private Integer orderByRule;
    /**
     * An Integer kept separate from the String searchRouteSource below; each one is set and read
     * on its own.
     */
    private Integer routeSource;

    //是否展示搜索框上方推荐搜索记忆词
    private boolean searchMemory;
    private List<ClientOpFunctionInfo> functionInfos;

    private String publicSeaId;
    private String searchRouteSource;

    /**
     * LocationRequestVo is in this same package, which is why it needs no import.
     */
    private LocationRequestVo locationRequestVo;

    /**
     * Defaults to false. Like searchMemory, it is read through a get-prefixed getter, whereas
     * allowXiaoMeng uses an is-prefixed one.
     */
    private boolean orderByDistance;

    //联系人属性搜索筛选项
    private Integer contactType;

    // 默认主体类型
    private String pageType;

    public Integer getRouteSource() {
        return routeSource;
    }

    public void setRouteSource(Integer routeSource) {
        this.routeSource = routeSource;
    }

    public String getOrderByApiName() {
        return orderByApiName;
    }

    public void setOrderByApiName(String orderByApiName) {
        this.orderByApiName = orderByApiName;
    }

    public Integer getOrderByRule() {
        return orderByRule;
    }

    public void setOrderByRule(Integer orderByRule) {
        this.orderByRule = orderByRule;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }

    public List<ScreenInfo> getScreenList() {
        return screenList;
    }

    public void setScreenList(List<ScreenInfo> screenList) {
        this.screenList = screenList;
    }

    public String getSourceStageKey() {
        return sourceStageKey;
    }

    public void setSourceStageKey(String sourceStageKey) {
        this.sourceStageKey = sourceStageKey;
    }

    public String getSourceStage() {
        return sourceStage;
    }

    public void setSourceStage(String sourceStage) {
        this.sourceStage = sourceStage;
    }

    public boolean isAllowXiaoMeng() {
        return allowXiaoMeng;
    }

    public void setAllowXiaoMeng(boolean allowXiaoMeng) {
        this.allowXiaoMeng = allowXiaoMeng;
    }

    public boolean getSearchMemory() {
        return searchMemory;
    }

    public void setSearchMemory(boolean searchMemory) {
        this.searchMemory = searchMemory;
    }

    public List<ClientOpFunctionInfo> getFunctionInfos() {
        return functionInfos;
    }

    public void setFunctionInfos(List<ClientOpFunctionInfo> functionInfos) {
        this.functionInfos = functionInfos;
    }

    public String getPublicSeaId() {
        return publicSeaId;
    }

    public void setPublicSeaId(String publicSeaId) {
        this.publicSeaId = publicSeaId;
    }

    public String getSearchRouteSource() {
        return searchRouteSource;
    }

    public void setSearchRouteSource(String searchRouteSource) {
        this.searchRouteSource = searchRouteSource;
    }

    public LocationRequestVo getLocationRequestVo() {
        return locationRequestVo;
    }

    public void setLocationRequestVo(LocationRequestVo locationRequestVo) {
        this.locationRequestVo = locationRequestVo;
    }

    public boolean getOrderByDistance() {
        return orderByDistance;
    }

    public void setOrderByDistance(boolean orderByDistance) {
        this.orderByDistance = orderByDistance;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * The page asked for; the list presenter sets it before each request (1 on refresh).
     */
    private Integer pageNum;

    /**
     * Returns null until setPageNum has been called.
     */
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }
}
