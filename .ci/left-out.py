#!/usr/bin/env python3
"""Developer tool (not run by CI): compiles with Maven and adds to left-out.txt every first-commit source
file that fails to compile, again and again until the build compiles. With --retry, first takes out of
left-out.txt the plain 'does not compile yet' lines and the 'waits for' lines, so that whatever
compiles now comes back in (a file that fails again keeps its reason).
Usage: python3 .ci/left-out.py [--retry] [--offline]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LEFT = os.path.join(ROOT, 'left-out.txt')
SRC_IN = os.path.join(ROOT, 'target', 'src-in') + '/'
PLAIN = '# does not compile yet'

def read():
    return open(LEFT).read().splitlines() if os.path.exists(LEFT) else []

def write(lines):
    open(LEFT, 'w').write('\n'.join(lines).rstrip('\n') + '\n')

def compile_errors(offline):
    cmd = [os.environ.get('MVN', 'mvn'), '-B', '-ntp', 'compile'] + (['-o'] if offline else [])
    out = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True).stdout
    files, other = set(), []
    for line in out.splitlines():
        m = re.search(r'(?:file://)?(/\S+?\.(?:kt|java))(?::\[?\d+)', line)
        if 'ERROR' in line and m:
            path = m.group(1)
            if path.startswith(SRC_IN):
                files.add(path[len(SRC_IN):])
            else:
                other.append(line)
    ok = 'BUILD SUCCESS' in out
    if not ok and not files:
        sys.stdout.write(out[-4000:])
    return ok, files, other

def main():
    lines = read()
    before = {}
    if '--retry' in sys.argv:
        retried = lambda l: l.rstrip().endswith(PLAIN) or '# waits for' in l
        before = {l.split()[0]: l for l in lines if retried(l)}
        lines = [l for l in lines if not retried(l)]
        write(lines)
    rounds = 0
    while True:
        rounds += 1
        ok, files, other = compile_errors('--offline' in sys.argv)
        print(f'round {rounds}: {"compiles" if ok else f"{len(files)} files fail"}', flush=True)
        for l in other[:20]:
            print('  outside src-in:', l)
        if ok or not files:
            break
        listed = {l.split()[0] for l in lines if l.strip() and not l.startswith('#')}
        lines += [before.get(f, f'{f}  {PLAIN}') for f in sorted(files) if f not in listed]
        write(lines)
    sys.exit(0 if ok else 1)

if __name__ == '__main__':
    main()
