/*
 * A bottom-anchored, full-width dialog for creating or editing a plan, with a start date-time
 * picked from a wheel picker and content typed in with a live character count. The init block
 * calls create() so that onCreate binds the views and sets up the window during construction,
 * which lets callers use setData or the show/hide helpers before show(). setData switches to edit
 * mode, showing the delete button and pre-filling both fields. Save checks the input and then
 * passes dateRequestValue and the content text to the listener. Delete asks for confirmation
 * first. Neither action closes this dialog itself.
 */
package com.wellatra.xcrm.modules.client.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellatra.xcrm.modules.client.R
import com.wellatra.library.groups.uis.picker.wheel.date.DateWheelDialog
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.client.TScrmPlanBo
import java.util.Date

/**
 * windowHeight defaults to WRAP_CONTENT and is read only in iniWindow, which runs during onCreate.
 */
class CreateProjectDialog(context: Context,var windowHeight:Int= WindowManager.LayoutParams.WRAP_CONTENT):Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

        private lateinit var  cancelTxtView:TextView
        private lateinit var  projectTitleTxt:TextView
        private lateinit var  projectTitleDel:TextView
        private lateinit var  projectTitleSave:TextView
        private lateinit var  projectDataLayout:LinearLayout
        private lateinit var  projectContentEdit:EditText
        internal lateinit var projectDataTimeText:TextView
        private lateinit var  projectContentCountPre:TextView
        private lateinit var  topView:View
        /**
         * Holds the display form of the start time, or the model's raw value in edit mode. It is
         * not the value sent on save.
         */
        var planStartDate:String? = null
        var planContent:String? = null

        /**
         * Set by setData. It lets Save go ahead without a newly picked start time.
         */
        var isEdit = false
        //保存时提交的开始时间
        var dateRequestValue:String? = null

        var onProjectButtonClickListener:OnProjectButtonClickListener? = null

        interface OnProjectButtonClickListener{
            fun onDel()
            //保存按钮事件
            fun onSave(planStartDate: String?,planContent: String?)
        }

        /**
         * Without this early create(), setData would touch lateinit views that are not yet bound
         * and throw.
         */
        init {
            create()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_create_project)
            initView()
            iniWindow()
        }

        /**
         * create() is called here so the views are bound before topView is used.
         */
        fun showHiddenTopView(isShow:Boolean = false){
                create()
                topView.visibility = if(isShow) View.VISIBLE else View.GONE
        }


        fun showHiddenCancelBtn(isShow:Boolean = false){
                create()
                cancelTxtView.visibility = if(isShow) View.VISIBLE else View.GONE

        }

        private fun initView() {
            projectTitleTxt = findViewById(R.id.projectTitleTxt);
            projectTitleDel = findViewById(R.id.projectTitleDel);
            projectTitleSave = findViewById(R.id.projectTitleSave);
            projectDataLayout = findViewById(R.id.projectDataLayout)
            projectContentEdit= findViewById(R.id.projectContentEdit)
            projectDataTimeText= findViewById(R.id.projectDataTimeText)
            topView= findViewById(R.id.topView)
            cancelTxtView= findViewById(R.id.cancelTxtView)
            projectContentCountPre= findViewById(R.id.projectContentCountPre)

            cancelTxtView?.setOnClickListener {
                dismiss()
            }
            projectTitleSave?.setOnClickListener {
                // A new plan needs a picked time. In edit mode, dateRequestValue stays null unless
                // the user picks again, so onSave then gets a null start.
                if((dateRequestValue.isNullOrEmpty())&&(!isEdit)){
                    ToastUtil.showCenter("请输入计划开始时间")
                    return@setOnClickListener
                }
                if(projectContentEdit.text.isNullOrEmpty()){
                    ToastUtil.showCenter("请输入计划内容")
                    return@setOnClickListener
                }
                // This sends the request-format time, not planStartDate.
                onProjectButtonClickListener?.onSave(dateRequestValue,projectContentEdit.text.toString())
            }
            projectTitleDel?.setOnClickListener {
                    UIAlertDialog(context).apply {
                        message("确认「删除」此数据吗？")

                        leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                            txt = "取消"
                        })

                        rightButton(UIAlertDialog.BUTTON_STYLE_RED_BG.clone().apply {
                            txt = "确定"
                            onClick = View.OnClickListener { view ->
                                (view.tag as UIAlertDialog).dismiss()
                                onProjectButtonClickListener?.onDel()
                            }
                        })
                    }.show()
            }

            projectDataLayout?.setOnClickListener {
                //选择时间
                var dateWheelDialog = DateWheelDialog(context,DateWheelDialog.DateWheelEnum.DATETIME)
                //大于当前时间
                var now = Date()
                // The earliest allowed time is one minute after the moment the picker is opened.
                // It is fixed when the area is tapped, not when a value is picked.
                now.time = now.time +1 * 60 * 1000
                dateWheelDialog.dateFilter = object : DateWheelDialog.DateFilter{
                    override val minDate: Date get() = now
                }
                dateWheelDialog.show()
                // The listener is set after show(). This is fine because ok only fires on a user
                // tap.
                dateWheelDialog.dateDialogListener = object : DateWheelDialog.DateDialogListener {
                    override fun ok(year: Int, month: Int, day: Int, hour: Int, minute: Int, date: String?) {
                        // Hour and minute are zero-padded and month and day are not. For example,
                        // month 3, day 9, hour 7 and minute 5 show as "…年3月9日 07:05".
                        var str = if(dateWheelDialog.dateWheelEnum == DateWheelDialog.DateWheelEnum.DATETIME){
                            "${year}年${month}月${day}日 ${if(hour>9) hour else "0$hour"}:${if(minute>9) minute else "0$minute"}"
                        }else{
                            "$year-$month-$day"
                        }

                        // For the same pick, the request value ends in "-3-9 07:05". It is set
                        // only in DATETIME mode.
                        if(dateWheelDialog.dateWheelEnum == DateWheelDialog.DateWheelEnum.DATETIME){
                            dateRequestValue = "$year-$month-$day ${if(hour>9) hour else "0$hour"}:${if(minute>9) minute else "0$minute"}"
                        }
                        projectDataTimeText?.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        projectDataTimeText?.text = str
                        // The displayed text is stored as planStartDate, so it matches what is
                        // shown.
                        planStartDate = str
                        dateWheelDialog.dismiss()
                    }
                }

            }

            projectContentEdit?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // An empty text shows a zero count in a lighter colour. Otherwise the count is
                    // the full character length.
                    if(s == null || s.isEmpty()){
                        projectContentCountPre?.setTextColor(ContextCompat.getColor(context,R.color.color_cccccc))
                        projectContentCountPre?.text = "0"
                    }else{
                        projectContentCountPre?.setTextColor(ContextCompat.getColor(context,R.color.color_999999))
                        projectContentCountPre?.text = s.length.toString()

                    }

                }

                override fun afterTextChanged(s: Editable?) {
                }

            })


        }

        /**
         * This also marks the dialog as editing. dateRequestValue is not filled from the model, so
         * the existing start time is kept only as display text.
         */
        fun setData( tScrmPlanBo: TScrmPlanBo){
                isEdit = true
                projectTitleTxt.text = "编辑计划"
                projectTitleDel.visibility = View.VISIBLE
                planStartDate = tScrmPlanBo.planStartDate
                planContent = tScrmPlanBo.planContent
                projectDataTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
                // The time is shown exactly as the model supplies it, without the formatting the
                // picker applies.
                projectDataTimeText.text = planStartDate
                projectContentEdit.setText(planContent)
        }

        /**
         * The window sits at the bottom, full width, with height windowHeight, and slides in and
         * out with the library's bottom animation.
         */
        private fun iniWindow() {
            window?.let{
                it.setGravity(Gravity.BOTTOM)
                var wl = it.attributes
                // This falls back to fresh layout params if the window has none.
                if (null == wl) {
                    wl = WindowManager.LayoutParams()
                }
                wl.width = WindowManager.LayoutParams.MATCH_PARENT
                wl.height = windowHeight
                it.attributes = wl
                it.setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
            }
        }
}
