/*
 * Inherits all behaviour from JCommonService and adds no members.
 */
package jiguang.chat;

import cn.jpush.android.service.JCommonService;

public class JGService extends JCommonService {
}
