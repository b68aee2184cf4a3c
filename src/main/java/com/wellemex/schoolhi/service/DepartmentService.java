package com.wellemex.schoolhi.service;

import com.wellemex.schoolhi.common.service.JsonMessageService;

/**
 * 系部
 *
 */
public class DepartmentService extends JsonMessageService {
}
