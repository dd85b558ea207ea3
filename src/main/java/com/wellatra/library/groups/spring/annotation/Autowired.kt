package com.wellatra.library.groups.spring.annotation

/**
 * Marks a field that holds a service taken from DubboAdapter (the field's own initializer does the
 * lookup; nothing reads this mark).
 */
@Target(AnnotationTarget.FIELD)
annotation class Autowired
