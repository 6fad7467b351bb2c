/*
 * Concrete URL encoder combining the UrlEncoder type with the AbstractService base.
 */
package app.encoding

import base.AbstractService

class DefaultUrlEncoder : UrlEncoder, AbstractService()
