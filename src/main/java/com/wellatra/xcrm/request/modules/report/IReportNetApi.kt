package com.wellatra.xcrm.request.modules.report

/**
 * Report calls; HomeViewModel creates it and calls none yet.
 */
interface IReportNetApi
