/*
 * Presenter contract that merges the two field presenter view interfaces into one type and adds no
 * members of its own.
 */
package com.wellatra.xcrm.common.activity.client.createfollow.presenter

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IFieldPresenterView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IVoiceFieldPresenterView

interface IBaseCreateFollowPresenter : IFieldPresenterView, IVoiceFieldPresenterView
