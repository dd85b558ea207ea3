/*
 * Bean for a navigation request, holding a route string and an animation flag.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * native-navigation 跳转参数：route为路由地址，anim为false时无转场动画
 */
public class Router {
    private String route;
    /**
     * A boxed Boolean, so an absent flag stays null, which is distinct from false.
     */
    private Boolean anim;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public Boolean getAnim() {
        return anim;
    }

    public void setAnim(Boolean anim) {
        this.anim = anim;
    }
}
