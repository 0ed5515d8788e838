/*
 * Drives the gallery screen. On every attach it gives the view one shared PhotosGridAdapter and
 * fills it with 24 empty strings. Dependencies are injected from the app's Dagger component during
 * construction. A photo upload first compresses the image on the computation scheduler, then
 * switches to the main thread, where the compressed file goes to uploadFile; a failure shows a
 * system message through the router.
 */
package ru.daltator.ui.profile.mvp

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import id.zelory.compressor.Compressor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.ui.profile.adapters.PhotosGridAdapter

@InjectViewState
class GalleryViewPresenter(private val router: ExtendedRouter) : BasePresenter<GalleryView>() {
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * One adapter lives as long as the presenter, so a re-attached view gets the same instance
     * back; its select callback does nothing.
     */
    private val photosAdapter: PhotosGridAdapter =
        PhotosGridAdapter(object : PhotosGridAdapter.OnSelectListener {
            override fun onSelect(item: Any?) {
            }
        })

    init {
        // The safe calls skip injection when application or its component is null, and the
        // lateinit fields then stay unset.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: GalleryView?) {
        super.attachView(view)
        // viewState uses SkipStrategy, so this reaches only the views attached right now; that is
        // why it runs again on each attach, and setData replaces the cells each time.
        viewState.setAdapter(photosAdapter)
        // 24 empty placeholder cells
        photosAdapter.setData(Array<Any>(24) { "" })
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun enqueuePhotoUpload(uri: Uri?) {
        // A null Uri, or one whose path is empty, only produces the error message.
        if (uri == null || TextUtils.isEmpty(uri.path)) router.showSystemMessage(appContext.getString(R.string.photo_upload_error))
        else {
            // A one-element array holds the file so the success callback can replace it with the
            // compressed result.
            val photoFile = arrayOfNulls<File>(1)
            photoFile[0] = File(uri.path!!)
            // Compressor scales the image to fit within 1000 by 1000 at JPEG quality 70.
            // RxJavaBridge turns its RxJava 2 Flowable into an RxJava 3 one, so the v3 schedulers
            // below can be used.
            unSubscribeOnDestroy(
                RxJavaBridge.toV3Flowable(
                    Compressor(appContext)
                        .setMaxWidth(1000)
                        .setMaxHeight(1000)
                        .setQuality(70)
                        .compressToFileAsFlowable(photoFile[0])
                )
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { photoFile[0] = it; uploadFile(uri, photoFile[0]) },
                        { router.showSystemMessage(appContext.getString(R.string.photo_upload_error)) })
            )
        }
    }

    private fun uploadFile(uri: Uri?, photoFile: File?) {
    }

    fun uploadPhoto(uri: Uri?) {
    }
}
