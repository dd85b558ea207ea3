/*
 * Serializable holder of page settings: titles, stage keys, selection limits, a location request,
 * button options and a map of cached selected items. It holds data only; every getter returns the
 * field as stored and every setter replaces it, with no validation or copying. Because it is
 * Serializable, writing it out succeeds only if the held LocationRequestVo and ClientListItemInfo
 * objects, and the list and map contents, are serializable too.
 */
package com.wellatra.xcrm.modules.client.enity;

import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.model.client.client.LocationRequestVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ClientRoutePageInfo implements Serializable {

    private String pageStage;
    /**
     * Boxed, so it stays null when never set; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer pageType;
    private String title;
    private String stage;
    private List<String> objectIds;
    /**
     * Primitive int fields such as this one default to 0 when never set, and the boolean below
     * defaults to false.
     */
    private int maxSelectCount;//选中数量限制
    private int selectType;
    private String associationStageSearchName;
    private boolean allowXiaoMeng;
    private String searchRouteSource;

    private String sourceStageKey;
    private String sourceStage;
    /**
     * Stored by reference, like the list and map fields.
     */
    private LocationRequestVo locationRequestVo;
    private int useBox;
    private String btnTitle; //按钮标题
    private int clearBtn; //是否显示清空按钮
    /**
     * Boxed like pageType, so null means it was never set.
     */
    private Integer contactType; //关联联系人类型
    private String associatePageType; //关联页面类型
    private HashMap<String, ClientListItemInfo> cacheSelectInfoMap; // 多选缓存map

    public String getPageStage() {
        return pageStage;
    }

    public void setPageStage(String pageStage) {
        this.pageStage = pageStage;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * Returns the stored list itself, so changes made through it by a caller are seen by every
     * other holder of this object.
     */
    public List<String> getObjectIds() {
        return objectIds;
    }

    /**
     * Keeps the caller's list, not a copy; later changes to that list show up here.
     */
    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public String getAssociationStageSearchName() {
        return associationStageSearchName;
    }

    public void setAssociationStageSearchName(String associationStageSearchName) {
        this.associationStageSearchName = associationStageSearchName;
    }

    public boolean isAllowXiaoMeng() {
        return allowXiaoMeng;
    }

    public void setAllowXiaoMeng(boolean allowXiaoMeng) {
        this.allowXiaoMeng = allowXiaoMeng;
    }

    public String getSearchRouteSource() {
        return searchRouteSource;
    }

    public void setSearchRouteSource(String searchRouteSource) {
        this.searchRouteSource = searchRouteSource;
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

    public LocationRequestVo getLocationRequestVo() {
        return locationRequestVo;
    }

    public void setLocationRequestVo(LocationRequestVo locationRequestVo) {
        this.locationRequestVo = locationRequestVo;
    }

    public int getUseBox() {
        return useBox;
    }

    public void setUseBox(int useBox) {
        this.useBox = useBox;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public int getClearBtn() {
        return clearBtn;
    }

    public void setClearBtn(int clearBtn) {
        this.clearBtn = clearBtn;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getAssociatePageType() {
        return associatePageType;
    }

    public void setAssociatePageType(String associatePageType) {
        this.associatePageType = associatePageType;
    }

    /**
     * Returns the live map; callers adding or removing selections change the cache held here.
     */
    public HashMap<String, ClientListItemInfo> getCacheSelectInfoMap() {
        return cacheSelectInfoMap;
    }

    /**
     * The map is stored by reference and stays null if never set.
     */
    public void setCacheSelectInfoMap(HashMap<String, ClientListItemInfo> cacheSelectInfoMap) {
        this.cacheSelectInfoMap = cacheSelectInfoMap;
    }
}
