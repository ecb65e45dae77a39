// Stand-in for bilibili blkv's store opener (kv.mmap.store.api): instead of the native mapped store, a plain
// file that holds the whole map and is rewritten (temp file, then rename) after each batch.
package kv.mmap.store.api

import com.bilibili.lib.blkv.internal.Batchable
import kv.mmap.KvStore
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

private val stores = HashMap<String, PlainKvStore>()

/** The one store of this file in this process; multiProcess rereads the file when another process changed it. */
fun openKvs(file: File, multiProcess: Boolean): KvStore = synchronized(stores) {
    stores.getOrPut(file.absolutePath) { PlainKvStore(file, multiProcess) }
}

internal class PlainKvStore(private val file: File, private val multiProcess: Boolean) : KvStore, Batchable {
    private val map = HashMap<String, Any>()
    private var loadedStamp = -1L

    @Synchronized
    private fun sync() {
        val stamp = if (file.exists()) file.lastModified() xor file.length() else 0L
        if (loadedStamp != -1L && (!multiProcess || stamp == loadedStamp)) return
        map.clear()
        if (file.exists()) {
            try {
                DataInputStream(file.inputStream().buffered()).use { input ->
                    repeat(input.readInt()) {
                        val key = input.readUTF()
                        map[key] = when (input.readByte().toInt()) {
                            1 -> input.readUTF()
                            2 -> input.readInt()
                            3 -> input.readLong()
                            4 -> input.readFloat()
                            5 -> input.readBoolean()
                            6 -> Array(input.readInt()) { input.readUTF() }
                            else -> input.readDouble()
                        }
                    }
                }
            } catch (e: IOException) {
                android.util.Log.w("BLKV", "unreadable store ${file.name}, starting empty", e)
                map.clear()
            }
        }
        loadedStamp = stamp
    }

    @Throws(IOException::class)
    private fun write(snapshot: Map<String, Any>) {
        file.absoluteFile.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        DataOutputStream(tmp.outputStream().buffered()).use { out ->
            out.writeInt(snapshot.size)
            for ((key, v) in snapshot) {
                out.writeUTF(key)
                when (v) {
                    is String -> { out.writeByte(1); out.writeUTF(v) }
                    is Int -> { out.writeByte(2); out.writeInt(v) }
                    is Long -> { out.writeByte(3); out.writeLong(v) }
                    is Float -> { out.writeByte(4); out.writeFloat(v) }
                    is Boolean -> { out.writeByte(5); out.writeBoolean(v) }
                    is Array<*> -> { out.writeByte(6); out.writeInt(v.size); v.forEach { out.writeUTF(it.toString()) } }
                    is Double -> { out.writeByte(7); out.writeDouble(v) }
                    else -> throw IOException("Unsupported type: ${v.javaClass.name}")
                }
            }
        }
        if (!tmp.renameTo(file)) throw IOException("Can't replace ${file.path}")
        synchronized(this) { loadedStamp = file.lastModified() xor file.length() }
    }

    /** The batch arrives wrapped in the store's lazy values; their value is read through the getter. */
    private fun plain(v: Any?): Any? = when (v) {
        null, is String, is Number, is Boolean, is Array<*> -> v
        else -> v.javaClass.getMethod("getValue").invoke(v)
    }

    /** Merges the batch and returns a snapshot to write, or null when nothing changed. */
    @Synchronized
    private fun merge(clear: Boolean, extra: Map<String, *>, changedKeys: ArrayList<String>): Map<String, Any>? {
        sync()
        val next = if (clear) HashMap() else HashMap(map)
        for ((key, v) in extra) {
            val value = plain(v)
            if (value == null) next.remove(key) else next[key] = value
        }
        for (key in map.keys + next.keys) {
            val a = map[key]
            val b = next[key]
            val same = if (a is Array<*> && b is Array<*>) a.contentEquals(b) else a == b
            if (!same) changedKeys.add(key)
        }
        if (changedKeys.isEmpty()) return null
        map.clear()
        map.putAll(next)
        return HashMap(next)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun <T> get(key: String, defVal: T): T {
        sync()
        return (map[key] ?: defVal) as T
    }

    @Synchronized
    override fun getAll(): Map<String, *> {
        sync()
        return HashMap(map)
    }

    override fun commitBatch(clear: Boolean, extra: Map<String, *>, changedKeys: ArrayList<String>): Boolean {
        val snapshot = merge(clear, extra, changedKeys) ?: return true
        return try {
            write(snapshot)
            true
        } catch (e: IOException) {
            android.util.Log.w("BLKV", "write ${file.name} failed", e)
            false
        }
    }

    override fun applyBatch(clear: Boolean, extra: Map<String, *>, executor: Executor, callback: (ArrayList<String>) -> Unit) {
        val changed = ArrayList<String>()
        val snapshot = merge(clear, extra, changed) ?: return
        executor.execute {
            try {
                write(snapshot)
            } catch (e: IOException) {
                android.util.Log.w("BLKV", "write ${file.name} failed", e)
            }
            callback(changed)
        }
    }

    override fun close() {}
}
