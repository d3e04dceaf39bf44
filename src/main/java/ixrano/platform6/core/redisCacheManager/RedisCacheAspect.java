package ixrano.platform6.core.redisCacheManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * Carries out IxranoCache and BaseCacheService: after the marked method has returned, its first
 * argument (an entity, or the id of one) is stored in or removed from the entity's Redis hash.
 * BaseCacheService names the operation; for IxranoCache alone a method named delete... or
 * remove... removes, any other stores.
 */
@Aspect
@Component
public class RedisCacheAspect {

    private static final Logger log = LoggerFactory.getLogger(RedisCacheAspect.class);

    @Autowired
    private BaseCacheManager baseCacheManager;

    @AfterReturning("@annotation(ixrano.platform6.core.redisCacheManager.IxranoCache)"
            + " || @annotation(ixrano.platform6.core.redisCacheManager.BaseCacheService)")
    public void afterReturning(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args.length == 0 || args[0] == null) {
            return;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (joinPoint.getTarget() != null) {
            method = AopUtils.getMostSpecificMethod(method, joinPoint.getTarget().getClass());
        }
        IxranoCache cache = AnnotationUtils.findAnnotation(method, IxranoCache.class);
        BaseCacheService service = AnnotationUtils.findAnnotation(method, BaseCacheService.class);
        String prefix = cache == null ? null : cache.prefix();
        boolean delete = service != null ? "delete".equals(service.methodType())
                : method.getName().startsWith("delete") || method.getName().startsWith("remove");
        if (delete) {
            baseCacheManager.deleteCache(prefix, args[0]);
        } else if (args[0] instanceof String) {
            log.warn("缓存未更新，" + method.getName() + "只给出了id: " + args[0]);
        } else {
            baseCacheManager.saveCache(prefix, args[0]);
        }
    }
}
