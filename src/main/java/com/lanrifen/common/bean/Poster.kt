/*
 * Poster adds no members and behaves exactly like BaseShareWeiBoCircle.
 */
package com.lanrifen.common.bean

class Poster: BaseShareWeiBoCircle()
