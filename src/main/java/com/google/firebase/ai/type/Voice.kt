package com.google.firebase.ai.type

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the voice configuration for speech generation.
 *
 * This is a preview API, and may change in future updates.
 *
 * @param voiceName The name of the voice to use.
 */
@PublicPreviewAPI
class Voice(val voiceName: String) {
  
  /**
   * Internal JSON serialization type for [Voice].
   *
   * @suppress
   */
  @Serializable
  data class Internal(@SerialName("voice_name") val voiceName: String)

  /**
   * Converts this [Voice] instance to its internal representation for JSON serialization.
   *
   * @suppress
   */
  internal fun toInternal(): Voice.Internal = Voice.Internal(voiceName = voiceName)
}
