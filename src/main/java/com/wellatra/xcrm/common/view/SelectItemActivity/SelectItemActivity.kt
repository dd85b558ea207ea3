/*
 * Shows a searchable list of SelectInfo entries passed in the launching intent and returns the
 * chosen names and ids to the caller as an activity result. onCreate reads the field type, binds
 * the views, then sets up the confirm button and the adapter. The type decides whether a confirm
 * button collects several choices or a single tap returns at once. A single tap may first fetch
 * child entries through ICommonNetApi when a subApiName extra is given, and the result is returned
 * whether that request succeeds or fails. The search box rebuilds the shown list from the
 * adapter's full list on every edit.
 */
package com.wellatra.xcrm.common.view.SelectItemActivity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.edit.UIEditText
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.SelectItemAdapter
import com.wellatra.xcrm.model.client.SelectInfo
import com.wellatra.xcrm.request.modules.common.ICommonNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.io.Serializable

/**
 * 多选单选页面
 */
class SelectItemActivity : AppCompatActivity() {

    private lateinit var editText: UIEditText
    lateinit var recyclerView: ExRecyclerView
    lateinit var mbuttonLayout: LinearLayout
    lateinit var mback: Button
    lateinit var mbutton: Button
    /**
     * Built when the activity object is constructed, before onCreate runs, with the activity
     * passed to the network adapter.
     */
    val iCommonNetApi = NetRepositoryAdapter.create(ICommonNetApi::class.java, this)
    lateinit var selectItemAdapter: SelectItemAdapter
    /**
     * Holds the fieldType extra and stays -1 when the extra is absent. Then initButton matches no
     * branch, the button row keeps its layout visibility, and the adapter stays single-select.
     */
    var componetType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_item)
        StatusBarUtil.setTranslucent(this, 0)
        StatusBarUtil.setLightMode(this)
        componetType = intent.getIntExtra("fieldType", -1)
        // initView must run first, because initButton and initRecyclerView use the lateinit views
        // it assigns, and reading them earlier throws UninitializedPropertyAccessException.
        initView()
        initButton()
        initRecyclerView()
    }

    private fun initButton() {
        when (componetType) {
            COMPONENT_TYPE_RADIO_MULTI_SELECTED_CLIENT -> {
                //多选加确认按钮
                mbuttonLayout.visibility = View.VISIBLE
                // The listener reads selectItemAdapter only when tapped, and by then
                // initRecyclerView has assigned it.
                mbutton.setOnClickListener {
                    val valueString = selectItemAdapter.getValueString()
                    val selectValue = selectItemAdapter.selectValue

                    // setResult puts the two lists in the result, with no sub-list.
                    setResult(valueString, selectValue, null)
                }
            }
            COMPONENT_TYPE_RADIO_SINGLE_SELECTED_CLIENT, COMPONENT_TYPE_REGION -> {
                mbuttonLayout.visibility = View.GONE
            }
        }
    }

    private fun initRecyclerView() {
        // The safe cast yields null when the extra is missing or is not an ArrayList. The element
        // type is not checked, so the list is used as given.
        val dataList = intent.getSerializableExtra("list") as? ArrayList<SelectInfo>
        val valueList =
            intent.getSerializableExtra("value") as? ArrayList<String>
        val stage = intent.getStringExtra("stage")
        val apiName = intent.getStringExtra("apiName")
        val subApiName = intent.getStringExtra("subApiName")
        selectItemAdapter = SelectItemAdapter(this)
        recyclerView.adapter = selectItemAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        selectItemAdapter.apply {
            //设置已经选择的值
            if (null != valueList)
                selectValue = valueList
            //所有数据
            if (null != dataList) {
                allDataList = dataList
                // The adapter's own list is refilled instead of replaced, so it stays a separate
                // list from allDataList. The search filter below clears it and refills it from
                // allDataList, which would empty both if they were one list.
                val list = this.dataList
                list.clear()
                list.addAll(dataList)
            }
            //多选
            if (componetType == COMPONENT_TYPE_RADIO_MULTI_SELECTED_CLIENT) {
                isMultiSelect = true
            }

            setOnSingleSelectedListener(object : SelectItemAdapter.OnSingleSelectedListener {
                override fun onSelected(selectInfo: SelectInfo) {
                    // With a non-empty subApiName, a tap first loads child entries and the page
                    // closes only when the request ends. Otherwise the choice is returned at once.
                    if (!subApiName.isNullOrEmpty()) {
                        iCommonNetApi.getDictList(stage, apiName, selectInfo.id)
                            .subscribe(object :
                                NetworkResponseSubscriber<BaseResponse<ArrayList<SelectInfo>>>() {
                                override fun onSuccess(t: BaseResponse<ArrayList<SelectInfo>>) {
                                    super.onSuccess(t)
                                    // Each result list holds at most one element, the tapped
                                    // item's name or id, and is left empty when that field is
                                    // null.
                                    setResult(arrayListOf<String>().apply {
                                        selectInfo.name?.apply {
                                            add(this)
                                        }
                                    }, arrayListOf<String>().apply {
                                        selectInfo.id?.apply {
                                            add(this)
                                        }
                                    }, t.data
                                    )
                                }

                                override fun onFailure(
                                    code: String?,
                                    message: String?,
                                    t: BaseResponse<ArrayList<SelectInfo>>?,
                                    throwable: Throwable?
                                ) {
                                    super.onFailure(code, message, t, throwable)
                                    super.onFinish()
                                    // On failure the choice is still returned, only without child
                                    // entries.
                                    setResult(arrayListOf<String>().apply {
                                        selectInfo.name?.apply {
                                            add(this)
                                        }
                                    }, arrayListOf<String>().apply {
                                        selectInfo.id?.apply {
                                            add(this)
                                        }
                                    }, null
                                    )
                                }
                            })
                    } else {
                        setResult(arrayListOf<String>().apply {
                            selectInfo.name?.apply {
                                add(this)
                            }
                        }, arrayListOf<String>().apply {
                            selectInfo.id?.apply {
                                add(this)
                            }
                        }, null
                        )
                    }
                }
            })
            notifyDataSetChanged()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                p0.toString().run {
                    // Blank text restores the full list. Otherwise names are matched
                    // case-insensitively as substrings, so "ab" keeps "ABC" and "xab" and drops
                    // entries whose name is null.
                    val tempList = if (isBlank()) {
                        selectItemAdapter.allDataList
                    } else {
                        selectItemAdapter.allDataList.filter {
                            it.name?.contains(this, true) ?: false
                        }
                    }
                    selectItemAdapter.dataList.clear()
                    selectItemAdapter.dataList.addAll(tempList)
                    selectItemAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        recyclerView = findViewById(R.id.recyclerView)
        mbuttonLayout = findViewById(R.id.ll_select_item_button)
        mbutton = findViewById(R.id.bt_select_item_button)
        mback = findViewById(R.id.backBtn)
        editText = findViewById(R.id.editText)

        // The back button finishes without calling setResult, so no selection is sent back.
        mback.setOnClickListener {
            finish()
        }
    }

    /**
     * These values are compared against the fieldType extra: 3 is multi-select with a confirm
     * button, while 2 (single-select) and 14 (region) return on a single tap.
     */
    companion object {
        /**多选*/
        private const val COMPONENT_TYPE_RADIO_MULTI_SELECTED_CLIENT = 3

        /**单选*/
        private const val COMPONENT_TYPE_RADIO_SINGLE_SELECTED_CLIENT = 2

        /**地址*/
        private const val COMPONENT_TYPE_REGION = 14
    }

    /**返回选择结果
     * @param valueString 展示结果
     * @param value       选中结果
     * @param subSelectList 子元素
     */
    internal fun setResult(
        valueString: ArrayList<String>,
        value: ArrayList<String>,
        subSelectList: ArrayList<SelectInfo>?
    ) {
        // Casting to Serializable selects the putExtra overload that stores each ArrayList as a
        // serializable extra. subSelectList is added only when non-null, so a caller reading it
        // gets null otherwise.
        val intent = Intent().apply {
            putExtra("valueStr", valueString as Serializable)
            putExtra("value", value as Serializable)
            subSelectList?.apply {
                putExtra("subSelectList", this as Serializable)
            }

        }
        // Calls Activity.setResult with the code the caller checks, then closes the page so the
        // caller receives the intent.
        setResult(MultiplexfieldAdapter.SELECT_RESULT_CODE, intent)
        finish()
    }
}
