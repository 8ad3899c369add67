package app.compress

import android.content.Context
import android.os.Environment
import compressconfig.StorageConfig
import java.io.File

/**
 * Makes the destination file of a compression in a public folder (saveAt 1 pictures, 2 downloads,
 * 3 movies), named by the StorageConfig, with a number added when that file exists already.
 */
class OutputFileFactory private constructor() {
    companion object {
        @JvmField
        val instance = OutputFileFactory()

        // The streamable flag marks the temporary file a streamable output is written to first.
        // Null when the folder can't be made.
        @JvmStatic
        fun create(factory: OutputFileFactory, context: Context, path: String, config: StorageConfig, isStreamable: Boolean?): File? {
            val folder = Environment.getExternalStoragePublicDirectory(arrayOf(Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MOVIES)[config.saveAt - 1])
            val name = if (isStreamable == true) config.videoName + "_temp" else config.videoName
            val parent = File(folder, name).parentFile!!
            if (!parent.isDirectory && !parent.mkdirs()) return null
            var file = File(folder, "$name.mp4")
            var number = 1
            while (!file.createNewFile()) file = File(folder, "${name}_${number++}.mp4")
            return file
        }
    }
}
