/*
 * Shows a static guide screen for associating products; its back button just closes the activity,
 * and no data comes in or goes out.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetailedit

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.xcrm.modules.client.databinding.ActivityAssociateGuideBinding

/**
 *Describe:关联产品引导视图
 */
class AssociateGuideActivity:AppCompatActivity(){
    lateinit var dataBinding:ActivityAssociateGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because setContentView and the click listener below both
        // read views from dataBinding.
        dataBinding=ActivityAssociateGuideBinding.inflate(LayoutInflater.from(this))
        setContentView(dataBinding.root)
        dataBinding.back.setOnClickListener {
            finish()
        }
    }
}
