/*
 * The videos that the detail screen pages through and the one shown. Loaded from a path, they are
 * the .mp4 files of that file's folder, newest first as the album lists them.
 */
package com.solvenor.logomaker.mydesign.videodetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.darsh.multipleimageselect.models.Image
import java.io.File

class VideoDetailViewModel : ViewModel() {

    private val _videoList = MutableLiveData<List<Image>>()
    val videoList: LiveData<List<Image>> = _videoList

    private val _currentVideoIndex = MutableLiveData<Int>()
    val currentVideoIndex: LiveData<Int> = _currentVideoIndex

    /**
     * The folder is listed synchronously, so this stays false.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * An index of -1 selects the video at path itself.
     */
    fun loadVideosFromPath(path: String, index: Int) {
        val file = File(path)
        val files = file.parentFile?.listFiles { f -> f.isFile && f.name.endsWith(".mp4") }
        if (files == null) {
            _error.value = "Cannot list " + file.parent
            return
        }
        // The path's hash keeps an id stable while other videos are removed, as paging needs.
        val videos = files.sortedByDescending { it.lastModified() }
            .map { Image(it.path.hashCode().toLong(), it.name, it.path, false) }
        setVideoList(videos, if (index == -1) maxOf(0, videos.indexOfFirst { it.path == file.path }) else index)
    }

    /**
     * The index goes first: the list's observer moves the pager to the index already set.
     */
    fun setVideoList(videos: List<Image>, index: Int) {
        _currentVideoIndex.value = index
        _videoList.value = videos
    }

    fun setCurrentVideoIndex(index: Int) {
        _currentVideoIndex.value = index
    }

    fun getCurrentVideo(): Image? = _videoList.value?.getOrNull(_currentVideoIndex.value ?: 0)
}
