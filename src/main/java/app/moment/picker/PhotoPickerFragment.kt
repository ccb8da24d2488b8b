/*
 * Shows a list of media the user can pick from, and keeps the chosen items in selectedFiles. Media
 * loading starts in the background when the activity is created and again whenever the page
 * becomes visible. Tapping an item toggles it in selectedFiles, the left title clears the list,
 * and the right button sends it: if the first pick is a video, the whole list goes to the video
 * joiner; otherwise the image entries become PostImage objects for the moment posting screen. Each
 * launch reuses the host activity's own intent with a new target class, so extras already on that
 * intent are forwarded.
 */
package app.moment.picker

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.chat.message.TaskExecutor
import com.rentedex.app.R
import com.rentedex.app.pages.image.PostImage
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.video.videoeditor.TCVideoCutActivity
import com.rentedex.app.video.videojoiner.TCPictureJoinActivity
import com.rentedex.app.video.videojoiner.TCVideoJoinerActivity
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout
import com.tencent.qcloud.ugckit.component.TitleBarLayout
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo
import com.tencent.qcloud.ugckit.module.picker.view.PickerListLayout

class PhotoPickerFragment : Fragment() {

    /**
     * The same instance is handed to PickerListLayout, so it is cleared in place rather than
     * reassigned, which keeps the fragment and the layout in step.
     */
    var selectedFiles: ArrayList<TCVideoFileInfo> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading also runs from setUserVisibleHint, so it can happen more than once for one
        // fragment.
        loadVideos()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.photo_piker_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
            // The left icon finishes the host activity, while the left title only clears the
            // selection.
            view.findViewById<TitleBarLayout>(R.id.titleBar_layout).setTitle("取消", ITitleBarLayout.POSITION.LEFT)
            view.findViewById<TitleBarLayout>(R.id.titleBar_layout).setMLeftIconOnclick({
                requireActivity().finish()
            })
            view.findViewById<TitleBarLayout>(R.id.titleBar_layout).setMLeftTitleOnclick({
                //清空选择
                selectedFiles.clear()
                // Passes the now-empty list again so the picker layout redraws without any marks.
                view.findViewById<PickerListLayout>(R.id.pickerListLayout).setSeleteDFile(selectedFiles)
            })
            view.findViewById<PickerListLayout>(R.id.pickerListLayout).setSeleteDFile(selectedFiles)
            //set up the listener for onItemadd
            view.findViewById<PickerListLayout>(R.id.pickerListLayout).setOnItemAddListener(object : PickerListLayout.onItemAddListener{
                override fun addListener(fileInfo: TCVideoFileInfo?) {
                    if(fileInfo!=null){
                        // A second tap on an item already in the list removes it, so an item never
                        // appears twice; matching relies on TCVideoFileInfo equality.
                        if(!selectedFiles.contains(fileInfo!!)){
                            selectedFiles.add(fileInfo!!)
                        }else{
                            selectedFiles.remove(fileInfo!!)
                        }
                    }
                }
            })
            view.findViewById<TitleBarLayout>(R.id.titleBar_layout).setOnRightClickListener({
                //列表页点击了发送按钮
                if(selectedFiles.isNotEmpty()&&selectedFiles.get(0).isVideo){
                    //get the selected videos go to join Activity
                    startVideoJoin(selectedFiles)
                }else{
                    // Only the first pick decides the route: [video, image] all goes to the
                    // joiner, while [image, video] sends just the image, because videos are
                    // skipped below. An empty selection also lands here.
                    val selectedImage = ArrayList<PostImage>()
                    for(i in selectedFiles){
                        if(i.isVideo==false) {
                            // From Android 10 (Q) the content Uri string is used; older versions
                            // use the raw file path. Both branches copy width and height.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val image = PostImage(i.fileUri.toString(),"",PostImage.TYPE_IMAGE)
                                image.width = i.width
                                image.height = i.height
                                selectedImage.add(image)
                            } else {
                                val image = PostImage(i.filePath,"",PostImage.TYPE_IMAGE)
                                image.width = i.width
                                image.height = i.height
                                selectedImage.add(image)
                            }
                        }
                    }
                    // An empty selection still opens the post screen, with an empty list.
                    startPostMoment(selectedImage)
                }
            })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Reloads media each time the pager reports this page as visible.
            loadVideos()
        }
    }

    private fun loadVideos() {
        // Nothing is loaded while the fragment is detached, because context is then null.
        context?.let {
            TaskExecutor.getInstance().execute(MediaLoader(it, this))
        }
    }

    fun startVideoJoin(list: ArrayList<TCVideoFileInfo>?) {
        // Needs the fragment to be attached; the cast and the !! fail otherwise.
        val intent = activity?.intent
        intent?.setClass(activity as Context, TCVideoJoinerActivity::class.java)
        intent?.putExtra("multi_video", list)
        startActivity(intent!!)
    }

    fun startVideoCut(fileInfo: TCVideoFileInfo) {
        val intent = activity?.intent
        intent?.setClass(activity as Context, TCVideoCutActivity::class.java)
        // Only the file path is sent to the cutter, under "key_video_editer_path".
        intent?.putExtra("key_video_editer_path", fileInfo.filePath)
        startActivity(intent!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the picture list the same way as the send action: Uri strings on Q and later, file
     * paths before that.
     */
    private fun startPictureJoin(list: ArrayList<TCVideoFileInfo>) {
        val picList = ArrayList<String>()
        for (temp in list) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picList.add(temp.fileUri.toString())
            } else {
                picList.add(temp.filePath)
            }
        }
        val intent = activity?.intent
        intent?.setClass(activity as Context, TCPictureJoinActivity::class.java)
        intent?.putExtra("pic_list", picList)
        startActivity(intent!!)
    }

    fun startPostMoment(list:ArrayList<PostImage>){
        val intent = activity?.intent
        intent?.setClass(activity as Context, PostMomentActivity::class.java)
        intent?.putExtra("POSTIMAGELIST", list)
        // Unlike the other launchers, this one starts the screen through the host activity rather
        // than the fragment.
        activity?.startActivity(intent)
    }
}
