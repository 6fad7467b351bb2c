/*
 * Wraps a byte array in a ByteBuffer that shares, not copies, the array.
 */
package app.mapper

import java.nio.ByteBuffer
import holder.ContextHolder

/**
 * Оборачивает ByteArray в ByteBuffer.
 */
class ByteBufferMapper : ModelMapper {
    override fun convert(model: Any, context: ContextHolder): Any? {
        val payload = model as ByteArray
        return ByteBuffer.wrap(payload)
    }
}
