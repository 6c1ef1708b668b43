#!/usr/bin/env python3
"""Links the app's resources with those of the libraries, using Debian's aapt (v1).

Writes target/resources.ap_ (the binary resources), the app's R.java, one R.java per library
package holding that library's symbols with the ids aapt gave them here, and the
test_config.properties through which Robolectric finds the resources and the manifest.
"""
import collections, glob, os, re, subprocess, sys

root, target, libs = (os.path.abspath(a) for a in sys.argv[1:4])
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
os.makedirs(gen, exist_ok=True)

lib_dirs = sorted(d for d in glob.glob(os.path.join(libs, '*')) if os.path.isdir(os.path.join(d, 'res')))
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', os.path.join(root, 'src', 'main', 'res')]
for d in lib_dirs:
    command += ['-S', os.path.join(d, 'res')]
command += ['-J', gen, '--output-text-symbols', target, '-F', apk]
subprocess.run(command, check=True)

# type -> name -> (java type, value) as aapt assigned them.
symbols = collections.defaultdict(dict)
with open(os.path.join(target, 'R.txt')) as f:
    for line in f:
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        symbols[rtype][name] = (kind, value)

packages = collections.defaultdict(set)
for d in glob.glob(os.path.join(libs, '*')):
    if os.path.exists(os.path.join(d, 'R.txt')):
        package = open(os.path.join(d, 'package')).read().strip()
        with open(os.path.join(d, 'R.txt')) as f:
            for line in f:
                parts = line.split(' ', 3)
                if len(parts) == 4:
                    packages[package].add((parts[1], parts[2]))

for package, entries in packages.items():
    by_type = collections.defaultdict(list)
    for rtype, name in sorted(entries):
        if name in symbols[rtype]:
            by_type[rtype].append(name)
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype, names in sorted(by_type.items()):
        lines.append('  public static final class %s {' % rtype)
        for name in names:
            kind, value = symbols[rtype][name]
            lines.append('    public static final %s %s = %s;' % (kind, name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\n' % (manifest, apk))
