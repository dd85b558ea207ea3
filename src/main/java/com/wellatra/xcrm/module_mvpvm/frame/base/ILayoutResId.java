/*
 * Implementers return a layout resource id; nothing here checks that it is valid.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base;

/**
 * The layout an MVPVM activity or fragment inflates through data binding.
 */
public interface ILayoutResId {

    int getLayoutResId();
}
