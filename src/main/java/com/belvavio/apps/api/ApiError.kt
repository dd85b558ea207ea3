/*
 * Defines the integer error codes used by the API layer and the category types they fall into.
 * They are grouped as constants in the companion objects of three annotation classes.
 * ApiExceptionHandle.handleException matches a code against the CallError and SetError constants
 * and gives each one a category from ErrorType.
 */
package com.belvavio.apps.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

/**
 * Holds no state or behaviour; the nested constants are reached as ApiError.CallError,
 * ApiError.SetError and ApiError.ErrorType.
 */
object ApiError {

    /**
     * SOURCE retention drops these annotations at compile time, so they can mark parameters,
     * fields or functions only for readers and tools, never for run-time checks; the const values
     * in the companion are ordinary compile-time Ints either way.
     */
    @MustBeDocumented
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorType {
        /**
         * Values 1 to 4 are what handleException stores in ApiException.type and then turns into
         * the message prefix; a new value here needs a matching branch there, or it gets the
         * system-error label.
         */
        companion object {
            //系统错误
            const val TYPE_ERROR_SYSTEM = 1

            //号码风控类
            const val TYPE_ERROR_RISK_CONTROL = 2

            //呼叫频控
            const val TYPE_ERROR_CALL_LIMITED = 3

            //操作提醒
            const val TYPE_ERROR_OPERATION_REMINDER = 4
        }
    }

    /* 呼出异常 说明：1000～1999代码段，呼出类错误*/
    @MustBeDocumented
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CallError {
        /**
         * Codes run 1001 to 1027 with no gaps; a new code should take the next free value and must
         * differ from every SetError code, because handleException matches both groups in one when
         * and the first equal branch wins.
         */
        companion object {
            //被叫号码为空
            const val CALL_ERROR_NUMBER_EMPTY = 1001

            //SIM卡列表为空
            const val CALL_ERROR_SIM_EMPTY = 1002

            //没有权限
            const val CALL_ERROR_PERMISSION = 1003

            //选择的拨号方式不可用
            const val CALL_ERROR_TYPE_UNAVAILABLE = 1004

            //当前拨号已达1分钟拨号上限
            const val CALL_ERROR_LIMIT_1_MINUTE = 1005

            //当前拨号已达30分钟拨号上限
            const val CALL_ERROR_LIMIT_30_MINUTE = 1006

            //当前拨号已达60分钟拨号上限
            const val CALL_ERROR_LIMIT_60_MINUTE = 1007

            //当前拨号已达单日拨号上限
            const val CALL_ERROR_LIMIT_1_DAY = 1008

            //当前外呼未达到呼叫间隔时间
            const val CALL_ERROR_LIMIT_SPACE = 1009

            //工作小号未配置
            const val CALL_ERROR_MULTI_NUMBER_NOT_CONFIG = 1010

            //工作小号达到时间上限
            const val CALL_ERROR_MULTI_NUMBER_30_LIMIT = 1011

            //帐号未绑定
            const val CALL_ERROR_ACCOUNT_UNBIND = 1012

            // 该号码为黑名单,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_101 = 1013

            // 该号码为空号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_0 = 1014

            // 该号码为停机号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_2 = 1015

            // 该号码为沉默号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_4 = 1016

            // 该号码为风险号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_5 = 1017

            // 该号码为敏感号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_201 = 1018

            // 该号码为超频号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_202 = 1019

            // 该号码为低风险号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_635 = 1020

            // 该号码为中风险号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_657 = 1021

            // 该号码为高风险号,限制呼叫
            const val CALL_ERROR_NUMBER_STATUS_671 = 1022

            // 中间号不能为空
            const val CALL_ERROR_X_NUMBER_EMPTY = 1023

            // 请选择主叫呼出
            const val CALL_ERROR_CALLER_EMPTY = 1024

            //未绑定中间号
            const val CALL_ERROR_X_NUMBER_NU_BIND = 1025

            //工作小号达到时间上限
            const val CALL_ERROR_MULTI_NUMBER_60_LIMIT = 1026

            //副号为空
            const val CALL_ERROR_MULTI_NUMBER_DEPUTY_NULL = 1027
        }
    }

    /* 设置异常 说明：2000～2999代码段，设置类错误*/
    @MustBeDocumented
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SetError {
        /**
         * Codes run 2001 to 2004 and share handleException's when with CallError, so they must
         * stay outside the 1000 range.
         */
        companion object {

            //副号1不能为空
            const val SET_ERROR_DEPUTY_1_EMPTY = 2001

            //副号不能相同
            const val SET_ERROR_DEPUTY_IDENTICAL = 2002

            //请按顺序依次输入
            const val SET_ERROR_DEPUTY_ORDER = 2003

            // 必须大于0
            const val SET_ERROR_LESS_ZERO = 2004
        }
    }
}
