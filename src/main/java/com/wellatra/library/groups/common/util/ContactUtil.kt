/*
 * Lets the user pick a phone number from the contacts app and returns it as ContactInfo entries.
 * selectContact asks for READ_CONTACTS, launches the picker through the shared headless
 * CommonFragment with a listener, and hands the parsed result back. onActivityResult and
 * getContactListByUri turn the returned Uri into the list, and hosts that start the picker
 * themselves can call them directly.
 */
package com.wellatra.library.groups.common.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.Fragment
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.interfaces.CommonFragmentFactory
import com.wellatra.library.groups.common.interfaces.IActivityEventListener
import com.wellatra.library.groups.common.pojo.ContactInfo
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import java.util.ArrayList
import kotlin.jvm.JvmStatic

object ContactUtil {

    /**
     * Receives the picked contacts; an empty list stands for refusal, cancellation or missing
     * data.
     */
    interface IContactListener {
        fun onContactResult(list: List<ContactInfo>)
    }

    @JvmStatic
    fun selectContact(
        activity: Activity?,
        fragment: Fragment?,
        contactListener: IContactListener
    ) {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        APermission.getInstance().checkAndRequestPermissions(
            *permissions
            , listener = object : ICheckRequestPermissionsListener {
                // A rationale case is treated like a denial and gives an empty list instead of
                // asking again.
                override fun onPermissionShouldRationale(
                    permissions: Array<String>
                ) {
                    contactListener.onContactResult(emptyList())
                }

                override fun onPermissionGranted(permissions: Array<String>) {
                    // The listener passes the raw result through onActivityResult, so a cancelled
                    // pick also reaches the caller as an empty list.
                    ContactUtil.goSelectContact(activity, fragment, object:IActivityEventListener{
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            val list = ContactUtil.onActivityResult(requestCode, resultCode, data)
                            contactListener.onContactResult(list)
                        }

                    })
                }

                override fun onPermissionDenied(refusedPermissions: Array<String>) {
                    contactListener.onContactResult(emptyList())
                }

            }
        )
    }

    fun goSelectContact(activity: Activity?, fragment: Fragment?, activityEventListener: IActivityEventListener?) {
        val intent = Intent(Intent.ACTION_PICK)
        // This MIME type lists phone number rows, so the result Uri refers to a phone number entry
        // rather than a whole contact.
        intent.type = "vnd.android.cursor.dir/phone_v2"
        try {
            // With a listener, the pick is started from the headless CommonFragment that holds it;
            // if no fragment manager can be found, nothing is launched and the listener is never
            // called.
            if (activityEventListener != null) {
                val frg = CommonFragmentFactory.create(activity, fragment)
                frg?.activityEventListener = activityEventListener
                frg?.startActivityForResult(intent, CommonAppGlobal.REQUEST_CODE_SELECT_CONTACT)
            } else if (activity != null) {
                activity.startActivityForResult(intent, CommonAppGlobal.REQUEST_CODE_SELECT_CONTACT)
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, CommonAppGlobal.REQUEST_CODE_SELECT_CONTACT)
            }
        } catch (e: ActivityNotFoundException) {
            // When no picker app is available, a cancel is reported to the listener, which then
            // yields an empty list.
            activityEventListener?.onActivityResult(CommonAppGlobal.REQUEST_CODE_SELECT_CONTACT, Activity.RESULT_CANCELED, null)
        } catch (e: Error) {
        }
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): MutableList<ContactInfo> {
        // Any other request code yields an empty list, so hosts may forward every result here.
        if (requestCode == CommonAppGlobal.REQUEST_CODE_SELECT_CONTACT) {
            // A cancelled pick or missing data gives an empty list.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri: Uri? = data.data
                uri?.let {
                    return getContactListByUri(it)
                }
            }
        }
        return arrayListOf()
    }

    @JvmStatic
    fun getContactListByUri(contactUri: Uri?): MutableList<ContactInfo> {
        val context = ApplicationWrapper.AInstance.application
        var contactNumList: MutableList<ContactInfo>? = null
        if (contactUri != null) {
            contactNumList = ArrayList()
            //得到ContentResolver对象
            val cr = context.contentResolver
            //查询所选联系人的光标
            try {
                // For phone rows, data1 holds the number and display_name holds the contact name.
                var cursor: Cursor? = cr.query(contactUri, arrayOf("data1", "display_name"), null, null, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            //取得联系人姓名和号码
                            var nameFieldColumnIndex: Int = cursor.getColumnIndex("display_name")
                            var numberFieldColumnIndex: Int = cursor.getColumnIndex("data1")
                            var name: String? = cursor.getString(nameFieldColumnIndex)
                            var number: String? = cursor.getString(numberFieldColumnIndex)
                            // Spaces are stripped from the number, so "555 123 4567" becomes
                            // "5551234567"; a null name or number stays null.
                            val newContactInfo = ContactInfo(name, number?.replace(" ", ""))
                            contactNumList.add(newContactInfo)
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                // A query or read failure is printed, and the rows read so far are still returned.
                e.printStackTrace()
            }
        }
        // A null Uri gives an empty list, never null.
        return contactNumList?:arrayListOf()
    }
}
