/*
 * Builds file names inside a directory, each tagged with the current process name, and tests or
 * prunes files on disk. A day's log is "date-process.blog", its earlier part
 * "date-process-pre.blog", and the cache file "process.cache". Clearing walks a directory tree and
 * removes the files it finds outside the excluded set.
 */
package tv.danmaku.android.log.cache

import tv.danmaku.android.log.internal.processName
import java.io.File

internal object BlogFiles {
    fun makeCacheFile(dir: File): File {
        return File(dir, "${processName()}.cache")
    }

    fun makeBlogFile(dir: File, date: String): File {
        return File(dir, "$date-${processName()}.blog")
    }

    fun makePreBlogFile(dir: File, date: String): File {
        return File(dir, "$date-${processName()}-pre.blog")
    }

    fun clearExcept(file: File, blodDir: Collection<File>) {
        deleteExcept(file, blodDir)
    }

    fun isBlogFile(file: File): Boolean {
        return isRegularBlogFile(file)
    }

    /**
     * Recursive: an excluded directory protects its whole subtree, and directories themselves are
     * never deleted, only the regular files under them.
     */
    private fun deleteExcept(file: File, exclude: Collection<File>) {
        if (!exclude.contains(file)) {
            if (file.isDirectory) {
                // listFiles returns null on an I/O error, which is treated as an empty directory.
                val children = file.listFiles()
                if (children != null) {
                    for (child in children) {
                        deleteExcept(child, exclude)
                    }
                }
            } else {
                file.delete()
            }
        }
    }

    private fun isRegularBlogFile(file: File): Boolean {
        // True only for an existing regular file whose name ends in ".blog".
        return !(!file.isFile || !file.name.endsWith(".blog"))
    }
}
