/*
 * Exposes the canonical names of PrimaryTarget and SecondaryTarget; the cast throws if either has
 * none.
 */
package app.names

import targets.PrimaryTarget
import targets.SecondaryTarget

object ClassNames {
    val firstClassName = PrimaryTarget::class.java.canonicalName as String
    val secondClassName = SecondaryTarget::class.java.canonicalName as String
}
