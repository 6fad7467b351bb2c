/*
 * Marker interface tying URL encoders to the Service type, declaring no members.
 */
package app.encoding

import base.Service

interface UrlEncoder : Service
