/*
 * Compresses image files and queries the device's MediaStore for albums and paged image lists. The
 * work runs on RxJava's IO scheduler, and stream results arrive on the Android main thread.
 * compress stores the size threshold and listener, then startCompress turns each path into a File,
 * keeps small files as they are, runs larger ones through Luban, and hands the collected paths to
 * ImageProcessListener when the stream ends. loadAlbums and loadImages first request storage
 * permissions, then startLoadAlbums or startLoadImages run queries that fall back to simpler forms
 * when the provider rejects the first one. compressDisposable allows one compression at a time,
 * and loadSystemAlbumsDisposable is shared, so an album load and an image load never run together.
 */
package com.wellatra.library.groups.image

import android.Manifest
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.image.pojo.Albums
import com.wellatra.library.groups.image.pojo.ImageInfo
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.ceil
import top.zibin.luban.Luban

/**
 * Description:
 * 当前类用于实现 处理 压缩 加载图片的相关操作
 */
class ImageProcess(lifecycleOwner : LifecycleOwner? = null) {

    /**
     * Threshold passed by every compress overload: 1024 * 1024 = 1048576 bytes; files of at most
     * this size are returned without compression.
     */
    companion object{
        //默认压缩大小为1M
        private val DEFAULT_COMPRESS_SIZE = 1024 * 1024L
    }

    init {
        // Registers a LifecycleImpl so that dispose runs on ON_DESTROY; without an owner nothing
        // calls dispose automatically, and the observer holds this instance until it removes
        // itself.
        lifecycleOwner?.lifecycle?.addObserver(LifecycleImpl(this))
    }

    //实际压缩大小
    private var compressSize = DEFAULT_COMPRESS_SIZE

    //缓存文件夹
    private var cacheImgDir: String? = null

    /**
     * Output paths of the current compression; it is cleared at each start, and the listener
     * receives this same list object, so a later compress call empties the list it was given.
     */
    private val compressResultList: MutableList<String> = ArrayList()

    /**
     * Non-null while a compression runs; compress returns early while it is set, and doFinally
     * clears it through compressDisposable().
     */
    private var compressDisposable:Disposable? = null

    /**
     * Shared by startLoadAlbums and startLoadImages, so while either one runs, a new call to
     * either returns without any callback.
     */
    private var loadSystemAlbumsDisposable:Disposable? = null

    /**
     * Read by doFinally when compression ends; both dispose and doFinally set it to null, after
     * which no compression result is delivered.
     */
    private var imageProcessListener:ImageProcessListener? = null

    /**
     * Every convenience overload passes DEFAULT_COMPRESS_SIZE and wraps a single path in a list;
     * the overloads without a directory pass CommonAppGlobal.CACHE_IMG.
     */
    fun compress(imgPath:String, cacheImgDir:String, imageProcessListener:ImageProcessListener){
        compress(arrayListOf(imgPath), DEFAULT_COMPRESS_SIZE, cacheImgDir, imageProcessListener)
    }

    fun compress(imgPath:String, imageProcessListener:ImageProcessListener){
        compress(arrayListOf(imgPath), DEFAULT_COMPRESS_SIZE, CommonAppGlobal.CACHE_IMG, imageProcessListener)
    }

    fun compress(imgPathList:List<String>,cacheImgDir:String,imageProcessListener:ImageProcessListener){
        compress(imgPathList,DEFAULT_COMPRESS_SIZE,cacheImgDir,imageProcessListener)
    }

    fun compress(imgPathList:List<String>,imageProcessListener:ImageProcessListener){
        compress(imgPathList, DEFAULT_COMPRESS_SIZE, CommonAppGlobal.CACHE_IMG, imageProcessListener)
    }

    /**
     * 开始压缩图片
     *
     * @param imgPathList 待压缩的图片文件列表
     * @param compressSize 超过该大小(字节)的图片才进行压缩
     * @param cacheImgDir 图片的缓存目录
     * @param imageProcessListener  压缩结果的监听器，回调压缩好之后的文件路径列表
     */
    fun compress(imgPathList:List<String>?, compressSize:Long, cacheImgDir:String?,imageProcessListener:ImageProcessListener){
        // A second call during a running compression is dropped silently: its listener is never
        // stored or called.
        if(compressDisposable != null){
            return
        }
        // Null or empty input returns before the listener is stored, so that listener gets no
        // callback at all.
        if(imgPathList == null || imgPathList.isEmpty()){
            return
        }
        this.imageProcessListener = imageProcessListener
        // A zero or negative size keeps the previous threshold, because the field is not reset
        // between calls; for example, compress(list, 0, dir, l) after a run with 2048 still
        // compresses files above 2048 bytes.
        if(compressSize > 0){
            this.compressSize = compressSize
        }
        this.cacheImgDir = cacheImgDir
        startCompress(imgPathList)
    }

    private fun startCompress(imgPathList: List<String>) {
        compressResultList.clear()
        // A path that starts with CommonAppGlobal.FILE_PROTOCOL_PREFIX has the first match of that
        // prefix, compiled as a regular expression, replaced by one slash; any other path is used
        // as given.
        compressDisposable = Flowable.fromIterable(imgPathList).map { //创建文件
            val protocol = CommonAppGlobal.FILE_PROTOCOL_PREFIX
            val filePath = if(!TextUtils.isEmpty(it) && it.startsWith(protocol)){
                val regex = Regex(protocol)
                regex.replaceFirst(it, "/")
            }else{
                it
            }
            File(filePath)
        }.filter(ImageFileFilter(imgPathList)) //压缩后返回文件路径
            .map {
                // A failure, or Luban returning no file, leaves filePath null, so the item becomes
                // an empty string that the later filter drops; failed images are missing from the
                // result rather than reported.
                var filePath:String? = null
                try {
                    // With the default threshold, an 800000-byte file (at most 1048576) keeps its
                    // own absolute path, while a 1500000-byte file is compressed.
                    if(it.length() <= compressSize){
                        filePath = it.absolutePath
                    }else{
                        // Luban's get() compresses synchronously, which here runs on the IO
                        // scheduler set by subscribeOn; only the first output file is used.
                        val fileList = Luban.with(ApplicationWrapper.aInstance.application)
                            .load(it)//传入要压缩的图片
                            .setTargetDir(CommonAppGlobal.CACHE_IMG)//缓存压缩图片路径
                            .get()//同步压缩

                        fileList.firstOrNull()?.let {
                            filePath = it.absolutePath
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                filePath?.let { return@map  it}
                return@map ""
            }.retryWhen(ImageProcessRetryWhenFunc(imgPathList)).filter{//过滤压缩失败的路径
            !TextUtils.isEmpty(it)
        }.buffer(imgPathList.size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally {
            // doFinally runs on completion, error or cancellation and sits after observeOn; it
            // reports whatever compressResultList holds, so if no list was buffered the listener
            // receives the list emptied at the start. Clearing the listener and compressDisposable
            // here lets the next compress call proceed.
            imageProcessListener?.onCompressResult(compressResultList)
            imageProcessListener = null
            compressDisposable()
        }.subscribe({
            compressResultList.clear()
            compressResultList.addAll(it)
        },{
            it.printStackTrace()
            // On error, a path carried by ImageFileSizeEmptyException is added to whatever the
            // list already holds, so doFinally reports it.
            if(it is ImageFileSizeEmptyException){
                it.imgPath?.let { imgPath ->
                    compressResultList.add(imgPath)
                }
            }
        })
    }

    /**
     * 根据相册信息 请求当前相册的的图片列表进行加载
     *
     * @param albumId 相册id
     * @param albumName 相册名称
     * @param pageNum 页码，从1开始
     * @param loadSystemAlbumsListener 加载图片或相册列表的状态监听器
     */
    fun loadImages(albumId: String?, albumName: String?, pageNum:Int, loadSystemAlbumsListener: AlbumListener) {
        // A missing album id or name returns without calling the listener.
        if((albumId.isNullOrEmpty() || albumName.isNullOrEmpty())){
            return
        }
        // Both read and write storage permissions are requested; a rationale request and a denial
        // both report an empty image list with zero pages.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

        APermission.getInstance().checkAndRequestPermissions(*permissions, listener = object :
            ICheckRequestPermissionsListener {

            override fun onPermissionShouldRationale(permissions: Array<String>) {
                loadSystemAlbumsListener?.onImagesResult(emptyList(), 0)
            }

            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                loadSystemAlbumsListener?.onImagesResult(emptyList(), 0)
            }

            // Only a grant starts the query, which then runs asynchronously inside
            // startLoadImages.
            override fun onPermissionGranted(permissions: Array<String>) {
                startLoadImages(albumId, albumName, pageNum, loadSystemAlbumsListener)
            }
        })
    }

    /**
     * Same permission flow as loadImages; a refusal reports an empty album list instead.
     */
    fun loadAlbums(loadSystemAlbumsListener: AlbumListener) {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

        APermission.getInstance().checkAndRequestPermissions(*permissions, listener = object :
            ICheckRequestPermissionsListener {

            override fun onPermissionShouldRationale(permissions: Array<String>) {
                loadSystemAlbumsListener?.onAlbumResult(emptyList())
            }

            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                loadSystemAlbumsListener?.onAlbumResult(emptyList())
            }

            override fun onPermissionGranted(permissions: Array<String>) {
                startLoadAlbums(loadSystemAlbumsListener)
            }
        })
    }

    private fun startLoadAlbums(loadSystemAlbumsListener: AlbumListener) {
        // A running album or image load makes this return with no callback.
        if(loadSystemAlbumsDisposable != null){
            return
        }

        // A single dummy item starts the chain so the queries run inside map on the IO scheduler.
        // tryLoadAlbumsV1 is tried first; any Throwable from it switches to tryLoadAlbumsV2, and
        // if that also fails the result is an empty list rather than an error.
        loadSystemAlbumsDisposable = Flowable.just("").map {
            var albumsList: List<Albums>? = null
            try {
                albumsList = tryLoadAlbumsV1()
            }catch (e:Throwable){
                try {
                    albumsList = tryLoadAlbumsV2()
                }catch (ex:Throwable){
                    ex.printStackTrace()
                }
            }
            if(albumsList == null){
                albumsList = ArrayList()
            }

            return@map albumsList
        }.flatMap {
            // Albums are split into single items so those with a count of zero can be removed,
            // then regrouped into lists of at most 250.
            Flowable.fromArray(*it.toTypedArray())
        }.filter{
            it.count > 0
        }.buffer(250).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The guard is cleared before the listener runs, so the listener may start
                    // another load; clearing it also disposes this subscription, so only the first
                    // list of up to 250 albums is delivered.
                    loadSystemAlbumsDisposable()
                    loadSystemAlbumsListener.onAlbumResult(it)
                },
                {
                    it.printStackTrace()
                    loadSystemAlbumsDisposable()
                    loadSystemAlbumsListener.onAlbumResult(emptyList())
                })
    }

    /**
     * Builds one Albums per bucket by putting a GROUP BY into the selection: the provider wraps
     * the selection in parentheses, giving a WHERE clause of (1=1) group by (bucket_id). A
     * provider that rejects this throws, as does a null cursor through the !!, and startLoadAlbums
     * then falls back to tryLoadAlbumsV2. Each album gets its count from a separate query.
     */
    private fun tryLoadAlbumsV1(): List<Albums> {
        var cursor: Cursor? = null
        try {
            val albumsList = ArrayList<Albums>()
            cursor = ApplicationWrapper.aInstance.application.contentResolver
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.DATA
                    ),
                    "1=1) group by (" + MediaStore.Images.Media.BUCKET_ID,
                    null, MediaStore.Images.Media.DATE_MODIFIED + " desc "
                )

            if (cursor!!.moveToFirst()) {
                do {
                    // 生成一个相册对象
                    val albumInfo = Albums()

                    //把查询到的各个字段的值 赋给相册对象
                    var fieldIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                    // A column absent from the cursor leaves the matching field at its default
                    // instead of failing.
                    if (fieldIndex != -1) {
                        albumInfo.id = cursor.getString(fieldIndex)
                    }
                    fieldIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    if (fieldIndex != -1) {
                        albumInfo.name = cursor.getString(fieldIndex)
                    }
                    fieldIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA)
                    if (fieldIndex != -1) {
                        albumInfo.coverImgPath = cursor.getString(fieldIndex)
                    }

                    //查询每个相册内的图片数量
                    albumInfo.count = selectImageCountByAlbum(albumInfo.id, albumInfo.name)
                    albumsList.add(albumInfo)
                } while (cursor.moveToNext())
            }
            return albumsList
        } finally {
            // The cursor is closed whether the loop returns or throws, before any fallback query
            // runs.
            cursor?.close()
        }
    }

    /**
     * Reads every image row newest-modified first and keeps only the first row seen per bucket id,
     * so each album's cover is its most recently modified image and its count is queried once. The
     * result comes from a HashMap's values, so albums are not in date order.
     */
    private fun tryLoadAlbumsV2(): List<Albums> {
        var cursor: Cursor? = null
        val albumsMap = HashMap<String,Albums>()
        try {
            val contentResolver = ApplicationWrapper.aInstance.application.contentResolver
            val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA)
            val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc "
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,null, null, sortOrder)

            //  获取数据cursor指针，并检查结果不为空
            if (cursor!!.moveToFirst()) {
                do {
                    //  获取当前bucketId
                    var bucketId: String?= null;
                    val bucketIdColumn = cursor!!.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    if (bucketIdColumn != -1) {
                        bucketId = cursor.getString(bucketIdColumn)
                    }
                    //  若当前bucketId的相册已存在，跳过该项，防止多余查询
                    if (bucketId.isNullOrEmpty() || albumsMap.containsKey(bucketId)) {
                        // In a Kotlin do-while, continue jumps to the condition, so
                        // cursor.moveToNext() still advances; rows without a bucket id are skipped
                        // entirely.
                        continue;
                    }
                    //  获取当前bucketId参数的其它相册属性
                    val albumInfo = Albums()
                    albumInfo.id = bucketId
                    var fieldIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    if (fieldIndex != -1) {
                        albumInfo.name = cursor.getString(fieldIndex)
                    }
                    fieldIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (fieldIndex != -1) {
                        albumInfo.coverImgPath = cursor.getString(fieldIndex)
                    }
                    //  查询当前bucketId的相册中图片数量。
                    albumInfo.count = selectImageCountByAlbum(albumInfo.id, albumInfo.name)
                    //  将该相册存入缓存中
                    albumsMap.put(albumInfo.id ?: "",albumInfo)
                } while (cursor.moveToNext())
            }
            return ArrayList(albumsMap.values)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns the DATA path of the MINI_KIND thumbnail for an image id, or null when the id is
     * null, no thumbnail row exists, or the query throws.
     */
    private fun selectImageThumbnail(imgId: Long?): String? {
        imgId?: return null
        var cursor: Cursor? = null
        try {
            val contentResolver = ApplicationWrapper.aInstance.application.contentResolver
            val filePathColumn = arrayOf(MediaStore.Images.Thumbnails.DATA)
            cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(
                contentResolver,
                imgId,
                MediaStore.Images.Thumbnails.MINI_KIND,
                filePathColumn
            )

            if (cursor!!.moveToFirst()) {
                return cursor.getString(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }

        }
        return null
    }

    /**
     * 根据相册id 获取相册内图片数量
     */
    private fun selectImageCountByAlbum(albumId: String?, albumName: String?): Int{
        // Tries the aggregate query, then the row-count query; if both throw, the album is
        // reported as holding 0 images.
        try {
            return selectImageCountByAlbumV1(albumId, albumName)
        }catch(e:Throwable){
            try {
                return selectImageCountByAlbumV2(albumId, albumName)
            }catch(ex:Throwable){
                ex.printStackTrace()
                return 0
            }
        }
    }

    /**
     * Counts images with an aggregate in the projection; a provider that refuses it throws, which
     * sends selectImageCountByAlbum on to the V2 query.
     */
    private fun selectImageCountByAlbumV1(albumId: String?, albumName: String?): Int {
        var cursor: Cursor? = null
        if(albumId.isNullOrEmpty() || albumName.isNullOrEmpty()){
            return 0
        }

        try {
            var selection:String? = null
            var selectionArgs:Array<String>? = null

            // Past the guard both values are non-empty, so the name condition always replaces the
            // id condition and the count is taken by BUCKET_DISPLAY_NAME.
            if(!albumId.isNullOrEmpty()){
                selection = "${MediaStore.Images.Media.BUCKET_ID} = ?"
                selectionArgs = arrayOf(albumId!!)
            }
            if(!albumName.isNullOrEmpty()){
                selection = "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?"
                selectionArgs = arrayOf(albumName!!)
            }

            cursor = ApplicationWrapper.aInstance
                .application
                .contentResolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("count(${MediaStore.Images.Media.BUCKET_ID})"),
                    selection, selectionArgs, null
                )
            cursor!!.moveToFirst()
            return cursor.getInt(0)
        } finally {
            cursor?.close()
        }
    }

    /**
     *  根据相册id 获取相册内图片数量
     *  改进版本，不使用count()，由查询结果的条数返回大小
     */
    private fun selectImageCountByAlbumV2(albumId: String?, albumName: String?): Int {
        // Uses the same selection rules as V1 but fetches all columns of the matching rows and
        // returns their number, so no aggregate is needed in the projection; no rows gives 0.
        var cursor: Cursor? = null
        if(albumId.isNullOrEmpty() || albumName.isNullOrEmpty()){
            return 0
        }

        try {
            var selection:String? = null
            var selectionArgs:Array<String>? = null

            if(!albumId.isNullOrEmpty()){
                selection = "${MediaStore.Images.Media.BUCKET_ID} = ?"
                selectionArgs = arrayOf(albumId!!)
            }
            if(!albumName.isNullOrEmpty()){
                selection = "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?"
                selectionArgs = arrayOf(albumName!!)
            }

            cursor = ApplicationWrapper.aInstance
                .application
                .contentResolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    selection, selectionArgs, null
                )
            if (cursor!!.moveToFirst()) {
                return cursor.getCount()
            }
        } finally {
            cursor?.close()
        }
        return 0
    }

    /**
     * Probes whether the provider accepts a LIMIT appended to the sort order by running a one-row
     * query: any Throwable means false, otherwise true, and the cursor itself is discarded.
     */
    private fun supportLimit(): Boolean {
        var cursor: Cursor? = null
        try{
            cursor = ApplicationWrapper.aInstance
                .application
                .contentResolver
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATA),
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc limit 0,1"
                )
        }catch (e:Throwable){
            return false
        }finally {
            cursor?.close()
        }
        return true
    }

    /**
     * Loads one page of an album's images together with the page count, under the same shared
     * guard as album loading.
     */
    private fun startLoadImages(
        albumId: String?,
        albumName: String?,
        pageNum: Int,
        loadSystemAlbumsListener: AlbumListener
    ) {
        if(loadSystemAlbumsDisposable != null){
            return
        }
        loadSystemAlbumsDisposable = Flowable.just("").map {
            // Example with 250 images in the album: totalPage = ceil(250 / 100f) = 3, and pageNum
            // 3 builds the clause limit 200, 100, which returns the last 50 rows.
            var totalPage = 0;
            //每页获取数量设定为100张
            val pageSize = 100

            //确定当前系统是否支持limit查找
            val supportLimit = supportLimit()

            //获取相册内图片总数
            val albumImageCount = selectImageCountByAlbum(albumId, albumName)
            //记算总页数
            totalPage = ceil((albumImageCount).toFloat() / pageSize).toInt()

            //拼接limit查找语句
            var limit = "limit " + (pageNum - 1) * pageSize + ", " + pageSize
            val imageInfoList = ArrayList<ImageInfo>()
            //不支持limit时不分页，只在第一页查找全部图片
            var hasSearchImage = if(!supportLimit){
                // Without LIMIT support, the first page (pageNum of 1 or less) returns every image
                // in one list and later pages return an empty list, while totalPage is still
                // computed from the count.
                limit = ""
                pageNum <= 1
            }else{
                true
            }
            if(hasSearchImage){
                var cursor:Cursor? = null
                try {
                    var selection:String? = null
                    var selectionArgs:Array<String>? = null

                    // As in the count queries, the name condition replaces the id condition when
                    // both are set; both forms also require SIZE > 0.
                    if(!albumId.isNullOrEmpty()){
                        selection = "${MediaStore.Images.Media.BUCKET_ID} = ? and ${MediaStore.Images.Media.SIZE} > 0"
                        selectionArgs = arrayOf(albumId!!)
                    }
                    if(!albumName.isNullOrEmpty()){
                        selection = "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ? and ${MediaStore.Images.Media.SIZE} > 0"
                        selectionArgs = arrayOf(albumName!!)
                    }

                    // The limit clause is appended to the sort order, since this query overload
                    // takes no separate limit argument.
                    cursor = ApplicationWrapper.aInstance.application.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.ImageColumns.TITLE,
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.SIZE,
                            MediaStore.Images.ImageColumns.BUCKET_ID,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_ADDED,
                            MediaStore.Images.ImageColumns.ORIENTATION,
                            MediaStore.Images.ImageColumns.MIME_TYPE
                        ),
                        selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc $limit"
                    )

                    if (cursor!!.moveToFirst()) {
                        do {
                            val imageInfo = ImageInfo()
                            // getColumnIndexOrThrow makes a missing column throw; the catch below
                            // then keeps the images already added.
                            imageInfo.id =
                                cursor!!.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
                            imageInfo.name =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE))
                            imageInfo.path =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                            imageInfo.size =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                            imageInfo.bucketId =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID))
                            imageInfo.bucketName =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                            imageInfo.date =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED))
                            imageInfo.orientation =
                                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION))
                            imageInfo.mimeType =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE))
                            // One thumbnail query runs per image, so a page of 100 images costs
                            // 100 extra queries.
                            imageInfo.thumbnailPath = selectImageThumbnail(imageInfo.id)
                            imageInfoList.add(imageInfo)
                        } while (cursor.moveToNext())
                    }
                }catch (e:Throwable){
                    // Query errors are logged and not passed on, so the caller gets a possibly
                    // partial or empty list along with the computed totalPage.
                    e.printStackTrace()
                }finally {
                    cursor?.close()
                }
            }
            // Both results travel in one map keyed by string and are cast back in onNext, so the
            // keys and types here must match the casts there.
            val resultMap = HashMap<String,Any>()
            resultMap.put("imageInfoList",imageInfoList)
            resultMap.put("totalPage",totalPage)
            return@map resultMap
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The guard is cleared before the listener runs, so the listener can request
                    // another page right away.
                    loadSystemAlbumsDisposable()
                    loadSystemAlbumsListener.onImagesResult(it["imageInfoList"] as ArrayList<ImageInfo>,it["totalPage"] as Int)
                }
                ,
                {
                    it.printStackTrace()
                    loadSystemAlbumsDisposable()
                    loadSystemAlbumsListener.onImagesResult(emptyList(), 0)
                })
    }

    /**
     * Disposes and clears the shared load guard so that startLoadAlbums and startLoadImages accept
     * new calls.
     */
    private fun loadSystemAlbumsDisposable(){
        loadSystemAlbumsDisposable?.dispose()
        loadSystemAlbumsDisposable = null
    }

    /**
     * Disposes and clears the compression guard so that compress accepts a new call.
     */
    private fun compressDisposable() {
        compressDisposable?.dispose()
        compressDisposable = null
    }

    /**
     * Cancels a running album or image load and drops the compression listener; a running
     * compression continues, but its doFinally then finds no listener to call.
     */
    fun dispose(){
        loadSystemAlbumsDisposable()
        imageProcessListener = null
    }

    private class LifecycleImpl(val imageProcess: ImageProcess) : LifecycleEventObserver{
        /**
         * Only ON_DESTROY acts; removing the observer after dispose stops further events from
         * reaching it.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    imageProcess.dispose()
                    source.lifecycle.removeObserver(this)
                }
                else -> {}
            }
        }
    }

    /**
     * Receives the compressed paths from doFinally, on the main thread after observeOn.
     */
    interface ImageProcessListener{
        fun onCompressResult(imgPathList:List<String>)

        @Deprecated(message = "com.wellatra.library.groups.image.ImageProcess.AlbumListener")
        fun onAlbumImagesResult(albumsList: List<Albums>)
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    open class SimpleImageProcessListener : ImageProcessListener{
        override fun onCompressResult(imgPathList: List<String>) {

        }

        override fun onAlbumImagesResult(albumsList: List<Albums>) {

        }
    }

    /**
     * Receives album lists and image pages; permission refusals and load failures arrive as empty
     * results, with a page count of 0 for images.
     */
    interface AlbumListener{
        fun onAlbumResult(albumsList: List<Albums>)
        fun onImagesResult(imageList: List<ImageInfo>,totalPage:Int)
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    open class SimpleAlbumListener : AlbumListener{
        override fun onAlbumResult(albumsList: List<Albums>) {}
        override fun onImagesResult(imageList: List<ImageInfo>,totalPage:Int){}
    }
}
