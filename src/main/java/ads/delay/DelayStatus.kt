package ads.delay

/**
 * Where an ad type stands in its first-init delay: Ready (no delay applies), Delayed (still
 * waiting) or Banned (the delay has run out and its timer is gone).
 */
enum class DelayStatus {
    Ready,
    Delayed,
    Banned,
}
