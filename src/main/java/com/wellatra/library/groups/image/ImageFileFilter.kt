/*
 * Rx predicate run on the files before compression: a missing or non-regular file is dropped, and
 * an existing empty one throws ImageFileSizeEmptyException so the retry policy can run again.
 */
package com.wellatra.library.groups.image

import io.reactivex.functions.Predicate
import java.io.File

/**
 * 压缩前过滤: 不存在的文件跳过; 存在但为空的文件抛出 [ImageFileSizeEmptyException] (带上
 * [imgPathList] 中对应的原路径), 交给 ImageProcessRetryWhenFunc 稍后重试
 */
class ImageFileFilter(private val imgPathList: List<String>) : Predicate<File> {

    override fun test(file: File): Boolean {
        if (!file.exists() || !file.isFile) return false
        if (file.length() <= 0L) {
            val imgPath = imgPathList.firstOrNull { it.endsWith(file.path) } ?: file.absolutePath
            throw ImageFileSizeEmptyException(imgPath)
        }
        return true
    }
}
