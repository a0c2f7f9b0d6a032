/*
 * Uploads local files through a Filestack client and applies image transformations, wrapping each
 * blocking SDK call in an RxJava Single. uploadImage chains the steps: it builds JPEG storage
 * options named after the URI's file and uploads on a new thread. The resulting FileLink then goes
 * to transformFileLink with the 500 by 500 resize followed by compression, and the stored result's
 * handle becomes a CDN URL delivered on the main thread. The config and client are built lazily
 * from the key passed at construction, and errors from either step are logged and passed on
 * through onError.
 */
package com.zalviren.carbon.provider.utils

import android.net.Uri
import com.filestack.Client
import com.filestack.Config
import com.filestack.FileLink
import com.filestack.StorageOptions
import com.filestack.transforms.ImageTransformTask
import com.filestack.transforms.tasks.CompressTask
import com.filestack.transforms.tasks.ResizeTask
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.helper.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

class FileStackUtil(val apiKey: String) {
    private val tag = javaClass.simpleName

    /**
     * Edge length in pixels, used for both height and width, so the standard resize targets 500 by
     * 500.
     */
    private val transformSize = 500

    /**
     * standard transform image size
     */
    val standardResizeTask = ResizeTask.Builder()
            .height(transformSize)
            .width(transformSize)
            .build()

    private val FILESTACK_URL_PREFIX = "https://cdn.filestackcontent.com"

    /**
     * No config or client exists until the first upload or transform touches client.
     */
    private val config: Config by lazy { Config(apiKey) }

    private val client: Client by lazy { Client(config) }

    /**
     * Keeps only the last path segment, so a path "/storage/pics/a.jpg" gives "a.jpg".
     */
    fun extractFileNameFromUri(uri: Uri): String {
        return File(uri.path).name
    }

    /**
     * Joins prefix and handle with a slash, so handle "abc" becomes the CDN prefix followed by
     * "/abc".
     */
    fun buildUrlFromHandle(handle: String): String {
        return "$FILESTACK_URL_PREFIX/$handle"
    }

    /**
     * Uploads the file at [path] and emits the resulting [FileLink].
     */
    fun uploadFile(path: String, options: StorageOptions): Single<FileLink> = Single.create { emitter ->
        try {
            // Blocking network call that runs on the subscribing thread, so callers must subscribe
            // off the main thread, as uploadImage does.
            val fileLink: FileLink = client.upload(path, false, options)
            Logger.d(tag, "Uploaded ImageMessage: ${buildUrlFromHandle(fileLink.handle)}")
            emitter.onSuccess(fileLink)
        } catch (e: IOException) {
            BreadcrumbHelper.e(tag, "Error with Uploading ${e.message}")
            emitter.onError(e)
        }
    }

    /**
     * Uploads the picked image as a JPEG, resizes and compresses it, and emits its URL on the main
     * thread.
     */
    fun uploadImage(imageUri: Uri): Single<String> {
        val options = StorageOptions.Builder()
                .filename(extractFileNameFromUri(imageUri))
                .mimeType("image/jpeg")
                .build()

        // subscribeOn affects the whole chain above the final observeOn, so the upload runs on the
        // new thread and so does the transform subscribed inside flatMap.
        val fileUploadObservable = uploadFile(imageUri.path!!, options)
                .subscribeOn(Schedulers.newThread())

        val resizeAndCompressObservable = fileUploadObservable.flatMap { fileLink ->
            transformFileLink(fileLink!!, standardResizeTask, CompressTask())
        }

        // observeOn comes last, so only the finished URL string is delivered on the main thread.
        return resizeAndCompressObservable
                .map { trans -> buildUrlFromHandle(trans.handle) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun transformFileLink(fileLink: FileLink,vararg tasks: ImageTransformTask): Single<FileLink> = Single.create { emitter ->
        try {
            // An empty task list fails the Single instead of storing an untransformed copy.
            if (tasks.isEmpty()) {
                emitter.onError(IllegalArgumentException("No ImageTransformTasks Found, must have 1 or more"))
            } else {
                val imageTransform = fileLink.imageTransform()
                // Tasks are added in argument order, so uploadImage resizes before it compresses.
                for (task: ImageTransformTask in tasks) {
                    imageTransform.addTask(task)
                }
                // Blocking call that stores the transformed image and returns a link whose handle
                // the URL is built from.
                val transformedFileLink = imageTransform.store()
                Logger.d("Transformed ImageMessage:", buildUrlFromHandle(transformedFileLink.handle))
                emitter.onSuccess(transformedFileLink)
            }
        } catch (throwable: Throwable) {
            BreadcrumbHelper.e("Error with Transforming", throwable.message)
            emitter.onError(throwable)
        }
    }
}
