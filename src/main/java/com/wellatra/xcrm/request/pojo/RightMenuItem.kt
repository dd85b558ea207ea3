/*
 * Declares an empty class with no members and no supertype.
 */
package com.wellatra.xcrm.request.pojo

class RightMenuItem
