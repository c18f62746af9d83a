/*
 * Hands out one shared ApiList built by HttpClient. The holder object creates it on the first
 * getApiList call, and every later call returns that same instance.
 */
package com.galmenex.http

import com.rj.http.HttpClient

class ApiListProvider private constructor() {

    companion object {
        fun getApiList(): ApiList {
            return SingletonHolder.apiList
        }
    }

    // Lazily holds the shared ApiList instance
    private object SingletonHolder {
        val apiList =
            HttpClient.Builder().build().create(ApiList::class.java)
    }
}
